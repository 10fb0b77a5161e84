/*
 * Routes events to handlers grouped by event type. Registration lazily creates a synchronized map
 * and, for each type, a copy-on-write list of handlers. sendEvent looks up that list and calls
 * each handler in registration order on the caller's thread.
 */
package sk.galvoro.diplomovka.agent.service.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import sk.galvoro.diplomovka.agent.event.AgentEventType;
import sk.galvoro.diplomovka.agent.event.ScriptedAgentEvent;
import sk.galvoro.diplomovka.agent.service.api.AgentEventHandler;
import sk.galvoro.diplomovka.agent.service.api.AgentEventService;

public class AgentEventServiceImpl implements AgentEventService {

	private Map<AgentEventType, List<AgentEventHandler>> handlersCache;
	private static final Logger logger = Logger.getLogger(AgentEventServiceImpl.class);

	@Override
	public synchronized void registerEventHandler(AgentEventHandler handler) {
		// A null handler or one reporting no type is logged and skipped rather than stored under a
		// null key.
		if (handler == null || handler.getHandledType() == null) {
			logger.warn("Can't register handler: '" + handler + "'");
			return;
		}
		List<AgentEventHandler> handlers = getEventHandlers().get(handler.getHandledType());
		handlers = initHandlersIfNecessary(handler.getHandledType(), handlers);
		handlers.add(handler);
	}

	private List<AgentEventHandler> initHandlersIfNecessary(AgentEventType type,
			List<AgentEventHandler> handlers) {
		if (handlers == null) {
			// A copy-on-write list lets sendEvent iterate a snapshot while another thread
			// registers, without a ConcurrentModificationException.
			handlers = new CopyOnWriteArrayList<>();
			getEventHandlers().put(type, handlers);
		}
		return handlers;
	}

	/**
	 * This method takes no lock. An exception thrown by a handler propagates out and the remaining
	 * handlers are not called.
	 */
	public void sendEvent(ScriptedAgentEvent event) {
		if (event == null)
			return;

		List<AgentEventHandler> handlers = getHandlerFor(event.getType());
		if (handlers == null) {
			return;
		}
		for (AgentEventHandler handler : handlers) {
			sendEvent(event, handler);
		}
	}

	private void sendEvent(ScriptedAgentEvent event, AgentEventHandler handler) {
		if (handler == null)
			return;
		handler.handleEvent(event);
	}

	private List<AgentEventHandler> getHandlerFor(AgentEventType type) {
		return getEventHandlers().get(type);
	}

	/**
	 * The map is created once under this object's lock, so concurrent first calls share a single
	 * instance.
	 */
	public synchronized Map<AgentEventType, List<AgentEventHandler>> getEventHandlers() {
		if (handlersCache == null) {
			handlersCache = Collections.synchronizedMap(new HashMap<AgentEventType, List<AgentEventHandler>>());
		}
		return handlersCache;
	}

	@Override
	public void registerEventHandlers(List<AgentEventHandler> handlers) {
		// No duplicate check is made, so a handler listed twice is registered twice and called
		// twice per event.
		for (AgentEventHandler handler : handlers) {
			registerEventHandler(handler);
		}
	}

}
