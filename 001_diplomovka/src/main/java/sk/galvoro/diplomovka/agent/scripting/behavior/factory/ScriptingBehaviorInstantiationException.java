package sk.galvoro.diplomovka.agent.scripting.behavior.factory;

/**
 * Unchecked. Raised when a timed behavior's timeout function is missing or returns no number.
 */
public class ScriptingBehaviorInstantiationException extends RuntimeException {

	private static final long serialVersionUID = 8937899372818811898L;

	public ScriptingBehaviorInstantiationException(String reason) {
		super(reason);
	}
}
