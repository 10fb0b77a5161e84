/*
 * Checks that AgentEventServiceImpl hands each sent event only to the handlers registered for its
 * type, in registration order. It also checks that a handler with a null type, or a null entry in
 * the list, is skipped without error.
 */
package sk.galvoro.diplomovka.agent.service.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sk.galvoro.diplomovka.agent.event.AgentEventType;
import sk.galvoro.diplomovka.agent.event.ScriptedAgentEvent;
import sk.galvoro.diplomovka.agent.service.api.AgentEventHandler;

public class AgentEventServiceImplTest {

    private final List<String> handled = new ArrayList<String>();

    private AgentEventHandler handler(final String name, final AgentEventType type) {
        return new AgentEventHandler() {
            public void handleEvent(ScriptedAgentEvent event) {
                // Records the handler name with the event type, so the assertion also shows which
                // handler ran.
                handled.add(name + " " + event.getType());
            }

            public AgentEventType getHandledType() {
                return type;
            }
        };
    }

    @Test
    public void eventsReachOnlyTheHandlersOfTheirType() {
        AgentEventServiceImpl service = new AgentEventServiceImpl();
        service.registerEventHandlers(Arrays.asList(handler("a", AgentEventType.AGENT_STARTED),
                handler("b", AgentEventType.AGENT_STOPPED), handler("c", AgentEventType.AGENT_STARTED),
                handler("typeless", null), null));

        for (AgentEventType type : AgentEventType.values()) {
            ScriptedAgentEvent event = new ScriptedAgentEvent();
            event.setType(type);
            service.sendEvent(event);
        }

        // The expected order assumes values() lists AGENT_STARTED before AGENT_STOPPED, since
        // events are sent in that order; a and c come before b because that is how they were
        // registered.
        assertEquals(Arrays.asList("a AGENT_STARTED", "c AGENT_STARTED", "b AGENT_STOPPED"), handled);
    }
}
