/*
 * Checks that saved agents survive a restart. A first AMT saves a started agent with an active
 * ticker behavior and is then stopped. A second AMT on the same data folder must load the agent
 * and its behavior, launch the agent again, show its output, and record a LAUNCH_AGENT schedule
 * entry.
 */
package sk.galvoro.diplomovka.amt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.galvoro.diplomovka.agent.RecordingAppender;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.amt.AMTTestSupport;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.service.BehaviorService;
import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.util.UserUtils;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformAction;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;
import sk.galvoro.diplomovka.amt.vo.ext.AgentVOExt;

public class RestartTest {

    @Test
    public void savedAgentsSurviveARestartAndStartedOnesRunAgain() throws Exception {
        AMTTestSupport amt = new AMTTestSupport();
        AgentVO agent = new AgentVO(UserUtils.getSystemUserVO());
        agent.setName("keeper");
        // Saved as STARTED, so the restarted AMT is expected to launch it again.
        agent.setState(RuntimeAgentState.STARTED);
        ((AgentService) amt.bean("AgentService")).save(agent);
        BehaviorVO behavior = new BehaviorVO(UserUtils.getSystemUserVO());
        behavior.setName("keeps ticking");
        behavior.setType(BehaviorType.TICKER);
        // A TICKER requires a timeout (isTimeoutRequired is true for it); 200 keeps the repeated
        // print frequent enough for waitFor below.
        behavior.setTimeout(200L);
        behavior.setState(RuntimeBehaviorState.ACTIVE);
        behavior.setSourceCode("agent.print('still here');");
        behavior.setAgent(agent);
        ((BehaviorService) amt.bean("BehaviorService")).save(behavior);
        amt.stop();

        // Reuses the first run's home folder, so everything asserted below must come from what was
        // stored there.
        amt = new AMTTestSupport(amt.home);
        // Records printed lines for waitFor; it is detached in finally even when an assertion
        // fails.
        RecordingAppender prints = RecordingAppender.attach();
        try {
            AgentVOExt saved = ((AgentService) amt.bean("AgentService")).getByIdWithBehaviors(agent.getId());
            assertEquals("keeper", saved.getName());
            assertEquals("agent.print('still here');", saved.getBehaviors().get(0).getSourceCode());
            // The creator comes back with the login admin, which is the system user the agent was
            // built with.
            assertEquals("admin", saved.getCreatedBy().getLogin());

            assertTrue(((ScriptedAgentPlatformService) amt.bean("safeAgentPlatformService")).isAgentManaged(agent.getId()));
            assertTrue(prints.waitFor("keeper: 'still here'"));
            // The first schedule entry must be the relaunch request, and it must name the saved
            // agent.
            ScheduledDeploymentsVO recovery = ((ScheduleService) amt.bean("ScheduleService")).getAll().get(0);
            assertEquals(PlatformAction.LAUNCH_AGENT, recovery.getAction());
            assertEquals("keeper", recovery.getScheduledFor().getName());
        } finally {
            prints.detach();
            amt.stop();
        }
    }
}
