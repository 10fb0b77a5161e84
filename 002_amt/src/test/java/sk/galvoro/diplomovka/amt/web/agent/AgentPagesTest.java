/*
 * Drives the agent and behavior pages end to end on one AMT shared by the whole class. It signs in
 * as admin once, captures platform prints throughout, and stops after the last test. Helpers fill
 * the forms, choosing dropdown entries by index and finding agents again by name among the stopped
 * ones. Because the AMT is shared, each test uses its own agent names and reads behaviors by
 * position within its own agent.
 */
package sk.galvoro.diplomovka.amt.web.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sk.galvoro.diplomovka.agent.RecordingAppender;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.amt.AMTTestSupport;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformRequestState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.web.actions.ViewPlatformActionsPage;
import sk.galvoro.diplomovka.amt.web.actions.ViewSchedulePage;
import sk.galvoro.diplomovka.amt.web.agent.script.GeneratedScriptPage;
import sk.galvoro.diplomovka.amt.web.behavior.ManageCommonBehaviorPage;
import sk.galvoro.diplomovka.amt.web.behavior.ManageGeneralConfigPage;

public class AgentPagesTest {

    /**
     * Dropdown indexes used with form.select; each equals the ordinal of the same-named constant
     * in its enum, for example TICKER is 2 in BehaviorType.
     */
    private static final int STARTED = 0, STOPPED = 1, ACTIVE = 0, INACTIVE = 1, ONE_SHOT = 1, TICKER = 2;

    private static AMTTestSupport amt;
    private static WicketTester tester;
    private static AgentService agents;
    private static RecordingAppender prints;

    @BeforeClass
    public static void start() throws Exception {
        amt = new AMTTestSupport();
        tester = amt.tester;
        agents = amt.bean("AgentService");
        prints = RecordingAppender.attach();
        amt.signIn("admin", "admin");
    }

    @AfterClass
    public static void stop() {
        prints.detach();
        amt.stop();
    }

    /**
     * Builds one-entry page parameters with the value turned to text, so id 7 becomes "7".
     */
    private static PageParameters params(String key, Object value) {
        PageParameters params = new PageParameters();
        params.put(key, String.valueOf(value));
        return params;
    }

    /**
     * Creates a stopped agent through the empty agent form, then finds its id by scanning the
     * service's stopped agents for the name. The first match wins, so names must be unique within
     * this class. If no agent has the name, the test fails.
     */
    private static Long createAgent(String name) {
        tester.startPage(ManageAgentPage.class, new PageParameters());
        FormTester form = tester.newFormTester("agentForm");
        form.setValue("credentialsPanel:name", name);
        form.select("credentialsPanel:state", STOPPED);
        form.submit("save");
        tester.assertRenderedPage(ManageAgentPage.class);
        for (AgentVO agent : agents.getAgentsByRuntimeState(RuntimeAgentState.STOPPED, false)) {
            if (agent.getName().equals(name)) {
                return agent.getId();
            }
        }
        throw new AssertionError(name + " was not saved");
    }

    /**
     * Fires the type's onchange before filling anything, then takes a new FormTester from the
     * re-rendered form and selects the type again. A null timeout leaves the timeout field unset,
     * which lets a test trigger the required-field error.
     */
    private static void saveBehavior(Long agentId, String name, int type, String timeout, String source) {
        tester.startPage(ManageCommonBehaviorPage.class, params("BEHAVIOR.AGENT_FK", agentId));
        FormTester form = tester.newFormTester("behaviorForm");
        form.select("type", type);
        tester.executeAjaxEvent("behaviorForm:type", "onchange");
        form = tester.newFormTester("behaviorForm");
        form.setValue("credentialsPanel:name", name);
        form.select("credentialsPanel:state", ACTIVE);
        form.select("type", type);
        if (timeout != null) {
            form.setValue("timeoutPanel:timeout", timeout);
        }
        form.setValue("sourceCode", source);
        form.submit("save");
    }

    /**
     * Reopens an existing agent and saves it with only the state changed; starting and stopping
     * agents go through this save.
     */
    private static void saveAgentState(Long agentId, int state) {
        tester.startPage(ManageAgentPage.class, params("AGENT.ID", agentId));
        FormTester form = tester.newFormTester("agentForm");
        form.select("credentialsPanel:state", state);
        form.submit("save");
    }

    @Test
    public void agentIsCreatedListedModifiedAndDeleted() {
        tester.startPage(ManageAgentPage.class, new PageParameters());
        // Submitting the empty new form must fail on the missing name.
        tester.newFormTester("agentForm").submit("save");
        tester.assertErrorMessages(new String[] { "Field 'name' is required." });

        Long id = createAgent("lister");
        tester.startPage(ViewAgentsPage.class);
        tester.assertContains("lister");

        tester.startPage(ManageAgentPage.class, params("AGENT.ID", id));
        FormTester form = tester.newFormTester("agentForm");
        form.setValue("credentialsPanel:description", "renamed once");
        form.submit("save");
        // Checked through the service, so the change is known to be stored and not only shown.
        assertEquals("renamed once", agents.getById(id).getDescription());

        tester.startPage(ManageAgentPage.class, params("AGENT.ID", id));
        // Delete returns to the agent list and leaves nothing under the id.
        tester.newFormTester("agentForm").submit("agent.delete");
        tester.assertRenderedPage(ViewAgentsPage.class);
        assertNull(agents.getById(id));
    }

    @Test
    public void configurationsAndBehaviorsAreEditedAndTheScriptChecked() {
        Long id = createAgent("configured");
        PageParameters setUp = params("BEHAVIOR.AGENT_FK", id);
        // The configuration kind is passed as the BehaviorType ordinal; for SET_UP the page labels
        // it Set-up.
        setUp.put("behavior_type", String.valueOf(BehaviorType.SET_UP.ordinal()));
        tester.startPage(ManageGeneralConfigPage.class, setUp);
        tester.assertLabel("behaviorForm:name", "Set-up");
        FormTester form = tester.newFormTester("behaviorForm");
        form.setValue("sourceCode", "agent.print('set up');");
        form.submit("save");
        assertEquals("agent.print('set up');", agents.getByIdWithBehaviors(id).getSetupConfig().getSourceCode());

        // The TICKER without a timeout is refused, so the one-shot saved next is the only behavior
        // and sits at index 0.
        saveBehavior(id, "no timeout", TICKER, null, "agent.print('tick');");
        tester.assertErrorMessages(new String[] { "Field 'timeout' is required." });
        // Saved with a missing closing bracket, which the script check below must report as a
        // syntax error.
        saveBehavior(id, "once", ONE_SHOT, null, "agent.print('once';");
        BehaviorVO once = agents.getByIdWithBehaviors(id).getBehaviors().get(0);
        assertEquals(BehaviorType.ONE_SHOT, once.getType());

        tester.startPage(ManageCommonBehaviorPage.class, params("BEHAVIOR.ID", once.getId()));
        tester.newFormTester("behaviorForm").submit("checkScript");
        tester.assertRenderedPage(GeneratedScriptPage.class);
        // assertContains matches a regular expression, hence the escaped parentheses.
        tester.assertContains("function oneShotBehaviour_0\\(behavior, agent\\)");
        tester.assertContains("There is a syntax error");

        tester.startPage(ManageCommonBehaviorPage.class, params("BEHAVIOR.ID", once.getId()));
        form = tester.newFormTester("behaviorForm");
        form.setValue("sourceCode", "agent.print('once');");
        // Common code edited from this form is stored as the agent's common configuration.
        form.setValue("commonConfig", "var shared = 1;");
        form.submit("save");
        assertEquals("var shared = 1;", agents.getByIdWithBehaviors(id).getCommonConfig().getSourceCode());
        tester.startPage(ManageAgentPage.class, params("AGENT.ID", id));
        // The whole-agent script view must include the set-up function and a successful
        // syntax-check message.
        tester.newFormTester("agentForm").submit("viewScript");
        tester.assertContains("function setUp\\(agent\\)");
        tester.assertInfoMessages(new String[] { "Syntax check of the common behavior is successfull." });

        tester.startPage(ManageCommonBehaviorPage.class, params("BEHAVIOR.ID", once.getId()));
        // Deleting a behavior returns to its agent's page and leaves the agent with no behaviors.
        tester.newFormTester("behaviorForm").submit("behavior.delete");
        tester.assertRenderedPage(ManageAgentPage.class);
        assertTrue(agents.getByIdWithBehaviors(id).getBehaviors().isEmpty());
    }

    @Test
    public void startedAgentRunsItsBehaviorsAndReportsErrors() throws Exception {
        ScriptedAgentPlatformService platform = amt.bean("safeAgentPlatformService");
        ScheduleService schedules = amt.bean("ScheduleService");
        Long id = createAgent("runner");
        // A TICKER with timeout 200 repeats its print, so waitFor below can catch it.
        saveBehavior(id, "ticker", TICKER, "200", "agent.print('runner ticks');");

        // Saving the agent as STARTED must make it print, put it on the platform, store the
        // STARTED state and mark the schedule entry DONE.
        saveAgentState(id, STARTED);
        assertTrue(prints.waitFor("runner: 'runner ticks'"));
        assertTrue(platform.isAgentManaged(id));
        assertEquals(RuntimeAgentState.STARTED, agents.getById(id).getState());
        assertEquals(PlatformRequestState.DONE, schedules.getAll().get(0).getState());
        tester.startPage(ViewPlatformActionsPage.class);
        tester.assertContains("LAUNCH_AGENT");

        BehaviorVO ticker = agents.getByIdWithBehaviors(id).getBehaviors().get(0);
        tester.startPage(ManageCommonBehaviorPage.class, params("BEHAVIOR.ID", ticker.getId()));
        FormTester form = tester.newFormTester("behaviorForm");
        form.setValue("sourceCode", "agent.print('runner ticks again');");
        // Editing a behavior of the running agent must change what it prints.
        form.submit("save");
        assertTrue(prints.waitFor("runner ticks again"));

        // An INACTIVE one-shot is added and then deleted; neither step may stop the agent or take
        // it off the platform.
        tester.startPage(ManageCommonBehaviorPage.class, params("BEHAVIOR.AGENT_FK", id));
        form = tester.newFormTester("behaviorForm");
        form.setValue("credentialsPanel:name", "idle");
        form.select("credentialsPanel:state", INACTIVE);
        form.select("type", ONE_SHOT);
        form.setValue("sourceCode", "agent.print('idle');");
        form.submit("save");
        // Index 1, because the ticker saved first stays at index 0.
        BehaviorVO idle = agents.getByIdWithBehaviors(id).getBehaviors().get(1);
        tester.startPage(ManageCommonBehaviorPage.class, params("BEHAVIOR.ID", idle.getId()));
        tester.newFormTester("behaviorForm").submit("behavior.delete");
        assertEquals(RuntimeAgentState.STARTED, agents.getById(id).getState());
        assertTrue(platform.isAgentManaged(id));

        saveBehavior(id, "breaking", ONE_SHOT, null, "agent.print('about to break'); throw 'runner broke';");
        assertTrue(prints.waitFor("about to break"));
        // The first schedule entry is taken to be the request the new behavior caused.
        ScheduledDeploymentsVO change = schedules.getAll().get(0);
        // Polls up to 50 times, 100 ms apart, which is about five seconds, re-reading the entry
        // until it is ERROR; the assertion after the loop fails if it never gets there.
        for (int i = 0; i < 50 && change.getState() != PlatformRequestState.ERROR; i++) {
            Thread.sleep(100);
            change = schedules.getById(change.getId());
        }
        // The exception text is also the failure message, so an unexpected error shows up in the
        // report.
        assertTrue(change.getException(), change.getException().contains("runner broke"));

        tester.startPage(ManageAgentPage.class, params("AGENT.ID", id));
        // The thrown error must appear both on the agent page and on the schedule entry's own
        // page.
        tester.assertContains("Error occured during script run: .*runner broke");
        tester.startPage(ViewSchedulePage.class, params("SCHEDULE.ID", change.getId()));
        tester.assertContains("runner broke");

        // Saving STOPPED must take the agent off the platform and store the stopped state.
        saveAgentState(id, STOPPED);
        assertFalse(platform.isAgentManaged(id));
        assertEquals(RuntimeAgentState.STOPPED, agents.getById(id).getState());
    }
}
