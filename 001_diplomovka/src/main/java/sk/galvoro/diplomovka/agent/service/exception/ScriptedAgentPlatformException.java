/*
 * Unchecked wrapper the safe decorator uses for any other throwable, keeping the original as
 * cause.
 */
package sk.galvoro.diplomovka.agent.service.exception;

public class ScriptedAgentPlatformException extends RuntimeException {

	private static final long serialVersionUID = -6137140405322984129L;

	public ScriptedAgentPlatformException(Throwable t) {
		super(t);
	}

}
