/*
 * Callback contract: each handler reports one event type and is called with events of that type.
 */
package sk.galvoro.diplomovka.agent.service.api;

import sk.galvoro.diplomovka.agent.event.AgentEventType;
import sk.galvoro.diplomovka.agent.event.ScriptedAgentEvent;

public interface AgentEventHandler {
	
	void handleEvent(ScriptedAgentEvent event);

	AgentEventType getHandledType();

}
