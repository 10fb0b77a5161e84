/*
 * Handles a failure raised while a scripted behaviour runs. It logs the error, then publishes an
 * AGENT_FAILED event when the agent is a ScriptedAgent, then rethrows the failure wrapped in
 * FatalScriptedAgentError. processError therefore never returns normally, so callers do not
 * continue after it. The event service must be injected before any ScriptedAgent error is handled.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.adapter;

import jade.core.Agent;

import org.apache.log4j.Logger;

import sk.galvoro.diplomovka.agent.event.AgentEventProcessor;
import sk.galvoro.diplomovka.agent.event.AgentEventType;
import sk.galvoro.diplomovka.agent.event.ScriptedAgentEvent;
import sk.galvoro.diplomovka.agent.event.ScriptedErrorEvent;
import sk.galvoro.diplomovka.agent.exception.FatalScriptedAgentError;
import sk.galvoro.diplomovka.agent.scripting.ScriptedAgent;
import sk.galvoro.diplomovka.agent.service.api.AgentEventService;
import sk.galvoro.diplomovka.scripting.exception.ScriptExecutionException;

public class BehaviorErrorProcessor extends AgentEventProcessor {

	private AgentEventService eventService;

	/**
	 * Logs under the parent class's category rather than this class's own.
	 */
	private static final Logger logger = Logger
			.getLogger(AgentEventProcessor.class);

	public void processError(Agent myAgent, Throwable t) {
		logError(myAgent, t);
		sendErrorEvent(myAgent, t);
		// Runs last so the log entry and the event are out before the error propagates to the
		// caller.
		throwError(myAgent, t);
	}

	private void throwError(Agent myAgent, Throwable t) {
		throw new FatalScriptedAgentError(getErrorMessage(myAgent), t);
	}

	private void logError(Agent myAgent, Throwable t) {
		logger.error("Sending agent error event: " + getErrorMessage(myAgent),
				t);
	}

	private String getErrorMessage(Agent myAgent) {
		return "Error occured during executing behavior of agent '"
				+ getAgentName(myAgent) + "'";
	}

	private String getAgentName(Agent myAgent) {
		if (myAgent == null) {
			// A null agent, as passed by the factory when the binding lookup fails, makes the
			// message read 'null' for the agent name.
			return null;
		}
		if (myAgent instanceof ScriptedAgent) {
			return ((ScriptedAgent) myAgent).getAgentName();
		}
		return myAgent.getName();
	}

	private void sendErrorEvent(Agent myAgent, Throwable t) {
		// A null or non-scripted agent gets no event, because the schedule id and agent id are
		// read only from ScriptedAgent.
		if (myAgent instanceof ScriptedAgent) {
			ScriptedAgentEvent event = createErrorEvent(myAgent, t);
			sendEvent(event);
		}
	}

	private void sendEvent(ScriptedAgentEvent event) {
		eventService.sendEvent(event);
	}

	private ScriptedAgentEvent createErrorEvent(Agent myAgent, Throwable t) {
		ScriptedAgent agent = (ScriptedAgent) myAgent;

		ScriptedErrorEvent event = new ScriptedErrorEvent();
		event.setType(AgentEventType.AGENT_FAILED);
		event.setScheduleId(agent.getScheduleId());
		event.setAgentId(agent.getAgentId());
		event.setException(getException(t));

		return event;
	}

	private Throwable getException(Throwable t) {
		// Unwraps a ScriptExecutionException to its cause so the event carries the script's own
		// error. One without a cause is kept as is.
		if (isScriptedException(t)) {
			return t.getCause();
		}
		return t;
	}

	private boolean isScriptedException(Throwable t) {
		return t != null && t instanceof ScriptExecutionException
				&& t.getCause() != null;
	}

	public void setEventService(AgentEventService eventService) {
		this.eventService = eventService;
	}

	public AgentEventService getEventService() {
		return eventService;
	}

}
