/*
 * Base unchecked error for agent-level failures, which the safe decorator rethrows without
 * wrapping.
 */
package sk.galvoro.diplomovka.agent.service.exception;

public class ScriptedAgentException extends RuntimeException {

	private static final long serialVersionUID = -1177461067769388176L;

	public ScriptedAgentException(String message) {
		super(message);
	}

}
