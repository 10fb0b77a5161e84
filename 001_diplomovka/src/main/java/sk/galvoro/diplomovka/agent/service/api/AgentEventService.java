/*
 * Registers typed event handlers and dispatches an event to every handler registered for that
 * event's type.
 */
package sk.galvoro.diplomovka.agent.service.api;

import java.util.List;

import sk.galvoro.diplomovka.agent.event.ScriptedAgentEvent;

public interface AgentEventService {

	void registerEventHandler(AgentEventHandler handler);

	void registerEventHandlers(List<AgentEventHandler> handlers);

	void sendEvent(ScriptedAgentEvent event);

}
