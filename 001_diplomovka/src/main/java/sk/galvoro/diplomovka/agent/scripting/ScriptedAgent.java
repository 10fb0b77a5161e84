/*
 * Runs a JADE agent whose behaviours and lifecycle hooks come from a script. On setup it requires
 * a script provider, gets behaviours built from the script support, hands itself to each
 * behaviour's script functions, sends a start event and calls the script's setup function. On
 * takeDown it calls the script's takeDown and then sends a stop event. changeSourceCode takes a
 * new script support from Spring and rebuilds the behaviours. The request must be set before
 * setup, because the start log reads the agent name from it.
 */
package sk.galvoro.diplomovka.agent.scripting;

import jade.core.Agent;
import jade.core.behaviours.Behaviour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.apache.log4j.Logger;

import sk.galvoro.diplomovka.agent.event.AgentEventProcessor;
import sk.galvoro.diplomovka.agent.event.AgentEventType;
import sk.galvoro.diplomovka.agent.event.ScriptedAgentEvent;
import sk.galvoro.diplomovka.agent.scripting.behavior.ScriptingBehaviorProvider;
import sk.galvoro.diplomovka.agent.scripting.behavior.adapter.BehaviorErrorProcessor;
import sk.galvoro.diplomovka.agent.scripting.behavior.adapter.ScriptBehavior;
import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.scripting.impl.StringScriptProvider;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;
import sk.galvoro.diplomovka.spring.SpringUtils;

public class ScriptedAgent extends Agent implements IScriptedAgent {

    private static final long serialVersionUID = -8182954721178935885L;

    private static final String TAKE_DOWN = "takeDown";
    private static final String SETUP = "setup";

    private ScriptRunnerSupport scriptSupport;
    /**
     * Tracks the behaviours added from the script, so that clearBehaviors removes exactly those
     * when the script changes.
     */
    private Collection<Behaviour> behaviours = new ArrayList<Behaviour>();
    private ScriptingBehaviorProvider behaviorProvider;
    private BehaviorErrorProcessor errorProcessor;
    private AgentPlatformRequest request;
    private static final Logger logger = Logger.getLogger(ScriptedAgent.class);
    /**
     * Event messages go to a logger named after AgentEventProcessor, kept separate from the
     * agent's print output.
     */
    private static final Logger eventLogger = Logger.getLogger(AgentEventProcessor.class);
 
    protected void setup() {
        // Checked first, so a missing provider fails before any behaviour is added or any event is
        // sent.
        checkNullScriptProvider();
        addBehaviors();
        sendStartEvent();
        super.setup();
        // The script's setup runs last, after the behaviours are queued and the start event is
        // sent.
        doSetUp();
    }

    private void sendStartEvent() {
        logStartEvent();
        sendEvent(createAgentEvent(AgentEventType.AGENT_STARTED));
    }

    private void logStartEvent() {
        eventLogger.info("Sending start event for agent '" + getAgentName() + "'");
    }

    private void sendEvent(ScriptedAgentEvent event) {
        // With no error processor, or no event service on it, the event is not sent.
        if (errorProcessor != null && errorProcessor.getEventService() != null) {
            errorProcessor.getEventService().sendEvent(event);
        }
    }

    private ScriptedAgentEvent createAgentEvent(AgentEventType eventType) {
        if (request == null) {
            // Without a request there are no ids to fill in, so null is returned and passed on to
            // sendEvent.
            return null;
        }
        ScriptedAgentEvent event = new ScriptedAgentEvent();
        event.setAgentId(request.getAgentId());
        event.setScheduleId(getScheduleId());
        event.setType(eventType);
        return event;
    }

    @Override
    public void print(final String message) {
        logger.info(getMessage(message));
    }

    @Override
    public void printDebug(final String message) {
        logger.debug(getMessage(message));
    }

    @Override
    public void printError(final String message) {
        logger.error(getMessage(message));
    }

    @Override
    public void printWarning(final String message) {
        logger.warn(getMessage(message));
    }

    private String getMessage(final String message) {
        // For agent name a and message m, this yields a: 'm'.
        return getAgentName() + ": '" + message + "'";
    }

    private void checkNullScriptProvider() {
        if (getScriptSupport().getScriptProvider() == null) {
            throw new AgentInstantiationException("Script provider must not be null!");
        }
    }

    private void addBehaviors() {
        for (Behaviour behaviour : getBehaviorProvider().getAllBehaviors(getScriptSupport())) {
            getBehaviours().add(behaviour);
            // Every behaviour from the provider must be a ScriptBehavior, or this cast throws
            // ClassCastException.
            passAgentToScript((ScriptBehavior) behaviour);
            addBehaviour(behaviour);
        }
    }

    private void passAgentToScript(ScriptBehavior behaviour) {
        for (ScriptFunction function : behaviour.getScriptFunctions()) {
            // Appends this agent to each function's arguments, so every script function receives
            // the agent.
            function.addArgument(this);
        }
    }

    private void doSetUp() {
        invokeSafely(SETUP);
    }

    private void invokeSafely(String fName) {
        try {
            // Calls the named script function with this agent as its only argument.
            getScriptSupport().invokeFunction(fName, Arrays.asList(this));
        }
        catch(Throwable t) {
            // Any Throwable, errors included, goes to the error processor. So a failing takeDown
            // script still lets super.takeDown and the stop event run.
            errorProcessor.processError(this, t);
        }
    }

    protected void takeDown() {
        doTakeDown();
        super.takeDown();
        sendStoppedEvent();
    }

    private void sendStoppedEvent() {
        logStopEvent();
        sendEvent(createAgentEvent(AgentEventType.AGENT_STOPPED));
    }

    private void logStopEvent() {
        eventLogger.info("Sending stop event for agent " + getAgentName() + "'");
    }

    private void doTakeDown() {
        invokeSafely(TAKE_DOWN);
    }

    public Collection<Behaviour> getBehaviours() {
        return behaviours;
    }

    public void setBehaviorProvider(final ScriptingBehaviorProvider provider) {
        this.behaviorProvider = provider;
    }

    public ScriptingBehaviorProvider getBehaviorProvider() {
        return behaviorProvider;
    }

    public void setScriptSupport(final ScriptRunnerSupport scriptSupport) {
        this.scriptSupport = scriptSupport;
    }

    public ScriptRunnerSupport getScriptSupport() {
        return scriptSupport;
    }

    /**
     * Needs scriptSupport to be set first, since the provider is stored on it.
     */
    public void setScriptProvider(final StringScriptProvider provider) {
        getScriptSupport().setScriptProvider(provider);
    }

    public void setSourceCode(final String script) {
        setScriptProvider(new StringScriptProvider(script));
    }

    @Override
    public void changeSourceCode(String script) {
        refreshScriptSupport(script);
        refreshBehaviors();
    }

    private void refreshScriptSupport(String script) {
        // Uses the support object that Spring returns for the id from getScriptSupportBeanId
        // instead of the current one.
        ScriptRunnerSupport support = (ScriptRunnerSupport) SpringUtils.getBean(getScriptSupportBeanId());
        support.setScriptProvider(new StringScriptProvider(script));
        setScriptSupport(support);
    }

    private void refreshBehaviors() {
        // The old behaviours are removed before new ones are built from the replaced support, so
        // old and new script behaviours are not scheduled together.
        clearBehaviors();
        addBehaviors();
    }

    private String getScriptSupportBeanId() {
        return "javascriptSupport";
    }

    private void clearBehaviors() {
        for (Behaviour b : getBehaviours()) {
            removeBehaviour(b);
        }
        // The tracking list is emptied after removal, so addBehaviors starts from an empty set.
        getBehaviours().clear();
    }

    public String getAgentName() {
        return request.getName();
    }
    
    public Long getScheduleId() {
        return request.getScheduleId();
    }

    public Long getAgentId() {
        return request.getAgentId();
    }

    public void setErrorProcessor(final BehaviorErrorProcessor errorProcessor) {
        this.errorProcessor = errorProcessor;
    }

    public void setRequest(AgentPlatformRequest request) {
        this.request = request;
    }
}
