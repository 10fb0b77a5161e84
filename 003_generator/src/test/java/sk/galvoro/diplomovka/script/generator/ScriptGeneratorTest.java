/*
 * Tests the JavaScript generator on an agent built in memory with set-up, common code, a ticker, a
 * one-shot, an inactive cyclic behavior and take-down. The generated script is then run on the
 * agent platform, which the class starts once and stops at the end. The text is checked for
 * function names, the ticker's timeout function and the absence of the inactive behavior. Running
 * it must print from set-up, the one-shot and the ticker, and from take-down after the stop. Beans
 * come from SpringUtils rather than a web context.
 */
package sk.galvoro.diplomovka.script.generator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sk.galvoro.diplomovka.agent.RecordingAppender;
import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.amt.domain.Agent;
import sk.galvoro.diplomovka.amt.domain.Behavior;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;
import sk.galvoro.diplomovka.script.generator.data.ScriptType;
import sk.galvoro.diplomovka.script.generator.exception.UnsupportedScriptTypeException;
import sk.galvoro.diplomovka.script.generator.service.ScriptGeneratorService;
import sk.galvoro.diplomovka.spring.SpringUtils;

public class ScriptGeneratorTest {

    /**
     * Fixed id under which the agent is started and stopped on the platform.
     */
    private static final long AGENT_ID = 301L;
    private static ScriptedAgentPlatformService service;
    private final ScriptGeneratorService generator = SpringUtils.getBean("scriptGeneratorService");
    /**
     * JUnit builds a new instance for each test, so each test gets its own agent.
     */
    private final AgentVO agent = createAgent();

    @BeforeClass
    public static void startPlatform() {
        service = SpringUtils.getBean("safeAgentPlatformService");
        service.startPlatform();
    }

    @AfterClass
    public static void stopPlatform() {
        service.stopPlatform();
    }

    private static AgentVO createAgent() {
        Agent agent = new Agent();
        agent.setId(AGENT_ID);
        agent.setName("generated");
        agent.setState(RuntimeAgentState.STARTED);
        // Set-up prints greeting, which only the common code defines, so the printed 'set up
        // hello' shows the common code was in effect.
        addBehavior(agent, BehaviorType.SET_UP, "agent.print('set up ' + greeting);", null, null);
        addBehavior(agent, BehaviorType.COMMON, "var greeting = 'hello';", null, null);
        addBehavior(agent, BehaviorType.TICKER, "agent.print('tick');", RuntimeBehaviorState.ACTIVE, 100L);
        addBehavior(agent, BehaviorType.ONE_SHOT, "agent.print('once');", RuntimeBehaviorState.ACTIVE, null);
        // INACTIVE, so it must be left out of the script and never print.
        addBehavior(agent, BehaviorType.CYCLIC, "agent.print('inactive');", RuntimeBehaviorState.INACTIVE, null);
        addBehavior(agent, BehaviorType.TAKE_DOWN, "agent.print('bye');", null, null);
        return new AgentVO(agent);
    }

    /**
     * state and timeout may be null; only the ticker gets a timeout.
     */
    private static void addBehavior(Agent agent, BehaviorType type, String source, RuntimeBehaviorState state,
            Long timeout) {
        Behavior behavior = new Behavior();
        behavior.setType(type);
        behavior.setSourceCode(source);
        behavior.setState(state);
        behavior.setTimeout(timeout);
        agent.getBehaviors().add(behavior);
    }

    @Test
    public void generatedScriptRunsOnThePlatform() throws Exception {
        String script = generator.generateScript(agent, ScriptType.JAVASCRIPT);
        assertTrue(script, script.contains("importPackage(Packages.jade.lang.acl)"));
        assertTrue(script, script.contains("function tickerBehaviour_0(behavior, agent)"));
        // The ticker's timeout 100 is returned by its own generated function, named after the
        // behavior.
        assertTrue(script, script.contains("function getTimeout_tickerBehaviour_0() {\nreturn 100;\n}"));
        assertFalse("inactive behavior generated", script.contains("cyclicBehaviour"));

        RecordingAppender prints = RecordingAppender.attach();
        try {
            service.startAgent(new AgentPlatformRequest(AGENT_ID, script, "generated"));
            // The lines are awaited in turn, set-up first.
            for (String line : new String[] { "generated: 'set up hello'", "generated: 'once'", "generated: 'tick'" }) {
                assertTrue(line, prints.waitFor(line));
            }
            // Stopping the agent runs take-down, so bye is awaited only after the stop.
            service.stopAgent(new AgentPlatformRequest(AGENT_ID, "", "generated"));
            assertTrue(prints.waitFor("generated: 'bye'"));
            // Checked last, once every other expected print has arrived.
            assertFalse(prints.contains("inactive"));
        } finally {
            prints.detach();
        }
    }

    @Test
    public void singleBehaviorScriptHoldsOnlyThatBehavior() {
        BehaviorVO ticker = null;
        // Keeps the last TICKER seen; this agent has exactly one.
        for (BehaviorVO behavior : agent.getBehaviors()) {
            ticker = behavior.getType() == BehaviorType.TICKER ? behavior : ticker;
        }
        // The single-behavior script keeps the set-up, the common code and the take-down around
        // the chosen behavior, and drops the other behaviors.
        String script = generator.generateSingleBehaviorScript(agent, ticker, ScriptType.JAVASCRIPT);
        assertTrue(script, script.contains("function tickerBehaviour_0(behavior, agent)"));
        assertFalse(script, script.contains("oneShotBehaviour"));
        assertTrue(script, script.contains("var greeting = 'hello';"));
        assertTrue(script, script.contains("function setUp(agent) {\nagent.print('set up ' + greeting);\n}"));
        assertTrue(script, script.contains("function takeDown(agent)"));
        // the restriction ends with the call: the next whole-agent script has every behavior again
        assertTrue(generator.generateScript(agent, ScriptType.JAVASCRIPT).contains("function oneShotBehaviour_0("));
    }

    @Test(expected = UnsupportedScriptTypeException.class)
    public void rubyIsNotSupported() {
        // Only JavaScript is supported; RUBY must raise UnsupportedScriptTypeException.
        generator.generateScript(agent, ScriptType.RUBY);
    }
}
