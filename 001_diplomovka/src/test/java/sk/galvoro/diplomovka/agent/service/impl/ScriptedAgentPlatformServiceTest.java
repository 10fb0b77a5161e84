/*
 * Drives the Spring-configured scripted agent platform end to end: one platform is started for the
 * whole class, and a RecordingAppender collects what scripts print through agent.print. Tests
 * start, change and stop agents by id through AgentPlatformRequest and wait for the printed text.
 * They also listen for AGENT_FAILED on the event service and check that the behavior provider
 * rejects a ticker without a timeout function. Because the appender is attached once, its messages
 * accumulate across tests, so each test waits for text that no other test prints.
 */
package sk.galvoro.diplomovka.agent.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sk.galvoro.diplomovka.agent.RecordingAppender;
import sk.galvoro.diplomovka.agent.event.AgentEventType;
import sk.galvoro.diplomovka.agent.event.ScriptedAgentEvent;
import sk.galvoro.diplomovka.agent.event.ScriptedErrorEvent;
import sk.galvoro.diplomovka.agent.scripting.behavior.ScriptingBehaviorProvider;
import sk.galvoro.diplomovka.agent.scripting.behavior.factory.ScriptingBehaviorInstantiationException;
import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.agent.service.api.AgentEventHandler;
import sk.galvoro.diplomovka.agent.service.api.AgentEventService;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.agent.service.exception.AgentNotFoundException;
import sk.galvoro.diplomovka.scripting.impl.StringScriptProvider;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;
import sk.galvoro.diplomovka.spring.SpringUtils;

public class ScriptedAgentPlatformServiceTest {

    private static ScriptedAgentPlatformService service;
    private static RecordingAppender prints;

    @BeforeClass
    public static void startPlatform() {
        service = SpringUtils.getBean("safeAgentPlatformService");
        service.startPlatform();
        prints = RecordingAppender.attach();
    }

    @AfterClass
    public static void stopPlatform() {
        prints.detach();
        service.stopPlatform();
    }

    @Test
    public void runsEachScriptBehaviorAsItsTypeSays() throws Exception {
        // Function-name prefixes select each behavior's type (cyclic, one-shot, ticker, waker),
        // and getTimeout_<name> supplies the ticker's 100 and the waker's fractional 300.5. cycles
        // is a script global, so it counts across cyclic runs, and after the third run the
        // behavior blocks.
        String script = "var cycles = 0;"
                + "function setup(agent) { agent.print('setup ran'); }"
                + "function cyclicBehaviourA(behavior, agent) { cycles++; if (cycles <= 3) { agent.print('cyclic ' + cycles); } else { behavior.block(); } }"
                + "function oneShotBehaviourB(behavior, agent) { agent.print('one-shot ran'); }"
                + "function tickerBehaviourC(behavior, agent) { agent.print('tick ' + behavior.getTickCount()); }"
                + "function getTimeout_tickerBehaviourC() { return 100; }"
                + "function wakerBehaviourD(behavior, agent) { agent.print('woke'); }"
                + "function getTimeout_wakerBehaviourD() { return 300.5; }"
                + "function takeDown(agent) { agent.print('take-down ran'); }";
        service.startAgent(new AgentPlatformRequest(101L, script, "typed"));

        // Lines are matched as substrings; the setup line expects print output as the agent name,
        // a colon and the quoted text.
        for (String line : new String[] { "typed: 'setup ran'", "cyclic 3", "one-shot ran", "tick 3", "woke" }) {
            assertTrue(line, prints.waitFor(line));
        }
        assertFalse(prints.contains("cyclic 4"));
        assertTrue(service.isAgentManaged(101L));

        // The changed script defines takeDown as well. The stop request below carries an empty
        // script, so the expected take-down line has to come from a script the agent already
        // holds.
        service.changeBehavior(new AgentPlatformRequest(101L,
                "function oneShotBehaviour(behavior, agent) { agent.print('changed'); }"
                + "function takeDown(agent) { agent.print('take-down ran'); }", "typed"));
        assertTrue(prints.waitFor("changed"));

        service.stopAgent(new AgentPlatformRequest(101L, "", "typed"));
        assertTrue(prints.waitFor("take-down ran"));
        assertFalse(service.isAgentManaged(101L));
    }

    @Test
    public void scriptErrorSendsAgentFailedWithTheScriptsOwnError() throws Exception {
        final BlockingQueue<ScriptedAgentEvent> events = new ArrayBlockingQueue<ScriptedAgentEvent>(10);
        AgentEventService eventService = SpringUtils.getBean("agentEventService");
        eventService.registerEventHandler(new AgentEventHandler() {
            public void handleEvent(ScriptedAgentEvent event) {
                events.add(event);
            }

            public AgentEventType getHandledType() {
                return AgentEventType.AGENT_FAILED;
            }
        });

        // The fourth argument is the schedule id that the failure event must carry back, here 7.
        service.startAgent(new AgentPlatformRequest(102L,
                "function oneShotBehaviour(behavior, agent) { throw 'script broke'; }", "failing", 7L));

        // poll returns null if no event arrives within ten seconds, which makes the next line
        // fail.
        ScriptedAgentEvent event = events.poll(10, TimeUnit.SECONDS);
        assertEquals(AgentEventType.AGENT_FAILED, event.getType());
        assertEquals(Long.valueOf(102L), event.getAgentId());
        assertEquals(Long.valueOf(7L), event.getScheduleId());
        // The JavaScript throws a plain string, yet the event must hold a Throwable whose message
        // contains that string.
        assertTrue(String.valueOf(((ScriptedErrorEvent) event).getException()),
                ((ScriptedErrorEvent) event).getException().getMessage().contains("script broke"));
    }

    @Test
    public void tickerWithoutTimeoutFunctionIsRefused() {
        ScriptRunnerSupport support = SpringUtils.getBean("javascriptSupport");
        // The script declares no getTimeout_tickerBehaviourX, so building behaviors from it must
        // throw before any agent is involved.
        support.setScriptProvider(new StringScriptProvider("function tickerBehaviourX(behavior, agent) {}"));
        ScriptingBehaviorProvider provider = SpringUtils.getBean("behaviorProvider");
        try {
            provider.getAllBehaviors(support);
            fail();
        } catch (ScriptingBehaviorInstantiationException e) {
            assertTrue(e.getMessage().contains("forget to declare function 'getTimeout_"));
        }
    }

    /**
     * 999 is an id that no test starts, so stopping it must throw AgentNotFoundException.
     */
    @Test(expected = AgentNotFoundException.class)
    public void unknownAgentIsNotFound() {
        assertFalse(service.isAgentManaged(999L));
        service.stopAgent(new AgentPlatformRequest(999L, ""));
    }
}
