/*
 * Unchecked scripted-agent error raised when a deployed agent is missing from the service's
 * managed map.
 */
package sk.galvoro.diplomovka.agent.service.exception;

public class AgentNotManagedException extends ScriptedAgentException {

	private static final long serialVersionUID = -7842607213467623657L;

	public AgentNotManagedException(String reason) {
		super(reason);
	}

}
