/*
 * Tests the agent output pages on a fresh AMT for each test, whose output folder already holds a
 * 600-line file for an older day. Agents are launched straight on the platform, so their prints
 * land in today's output. A day's shown text is read from the page's output component, with the
 * day passed as epoch milliseconds.
 */
package sk.galvoro.diplomovka.amt.web.output;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.amt.AMTTestSupport;
import sk.galvoro.diplomovka.amt.web.output.view.ViewAgentOutputPage;

public class AgentOutputPagesTest {

    private AMTTestSupport amt;
    private WicketTester tester;
    private File older;
    private Date olderDay;

    @Before
    public void start() throws Exception {
        amt = new AMTTestSupport();
        tester = amt.tester;
        // This parsed day must name the same day as the file suffix below, since shownOutput
        // passes it to select that file.
        olderDay = new SimpleDateFormat("yyyy-MM-dd").parse("2026-01-02");
        older = new File(amt.home, "output/agent-output.log.2026-01-02");
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < 600; i++) {
            lines.add("line " + i);
        }
        FileUtils.writeLines(older, lines);
        amt.signIn("admin", "admin");
    }

    @After
    public void stop() {
        amt.stop();
    }

    private String shownOutput(Date day) {
        PageParameters params = new PageParameters();
        params.put("AGENT.OUTPUT.ID", String.valueOf(day.getTime()));
        tester.startPage(ViewAgentOutputPage.class, params);
        return tester.getComponentFromLastRenderedPage("output").getDefaultModelObject().toString();
    }

    /**
     * Launches a one-shot agent named printer that prints the message once, then waits a second so
     * the output can be written.
     */
    private void print(long agentId, String message) throws InterruptedException {
        ScriptedAgentPlatformService platform = amt.bean("safeAgentPlatformService");
        platform.startAgent(new AgentPlatformRequest(agentId,
                "function oneShotBehaviour(behavior, agent) { agent.print('" + message + "'); }", "printer"));
        Thread.sleep(1000);
    }

    @Test
    public void listsTheDaysAndShowsTheirLastLines() throws Exception {
        print(1L, "printed today");
        tester.startPage(AgentOutputPage.class);
        tester.assertContains("Today");
        tester.assertContains("02 January 2026");

        assertTrue(shownOutput(new Date()).contains("printer: 'printed today'"));
        print(2L, "printed later");
        // The refresh link re-reads the output on the same page, so the later print must appear
        // without reopening it.
        tester.newFormTester("outputForm").submitLink("refresh", false);
        String refreshed = tester.getComponentFromLastRenderedPage("output").getDefaultModelObject().toString();
        assertTrue(refreshed, refreshed.contains("printed later"));

        String tail = shownOutput(olderDay);
        assertTrue(tail.startsWith("line 100\n"));
        assertTrue(tail.endsWith("line 599\n"));
    }

    @Test
    public void deletesAnOlderDay() {
        shownOutput(olderDay);
        tester.newFormTester("outputForm").submit("delete");
        tester.assertRenderedPage(AgentOutputPage.class);
        tester.assertInfoMessages(new String[] { "Output was deleted" });
        // Delete must remove the file, and that day must drop out of the listed days.
        assertFalse(older.exists());
        assertFalse(tester.getServletResponse().getDocument().contains("January 2026"));
    }
}
