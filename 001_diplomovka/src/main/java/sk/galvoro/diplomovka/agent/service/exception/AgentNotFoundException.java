/*
 * Unchecked scripted-agent error raised when the platform container has no deployed agent with the
 * id.
 */
package sk.galvoro.diplomovka.agent.service.exception;

public class AgentNotFoundException extends ScriptedAgentException {

	private static final long serialVersionUID = 4720549094776504218L;

	public AgentNotFoundException(String message) {
		super(message);
	}

}
