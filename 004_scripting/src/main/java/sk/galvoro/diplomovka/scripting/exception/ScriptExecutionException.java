package sk.galvoro.diplomovka.scripting.exception;

/**
 * Exception which is thrown if there is a problem with executing the script.
 * 
 */
public class ScriptExecutionException extends RuntimeException {

	private static final long serialVersionUID = -7933791186023328093L;
	/**
	 * Wraps the engine's exception raised while a script function runs.
	 */
	public ScriptExecutionException(String reason, Exception e) {
		super(reason, e);
	}
}
