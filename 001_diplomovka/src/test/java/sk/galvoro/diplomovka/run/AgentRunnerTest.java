/*
 * Runs AgentRunner.main with System.out captured and checks the order of what it printed. It then
 * checks that the platform threads started during the run end within five seconds.
 */
package sk.galvoro.diplomovka.run;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class AgentRunnerTest {

    @Test
    public void runsTheTickerThenSwapsInTheOneShotAndStops() throws Exception {
        // Threads that existed before the run are excluded, so only the ams and df threads
        // appearing during main are considered.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            AgentRunner.main(new String[0]);
            Thread.sleep(500);
        } finally {
            System.setOut(out);
        }
        String output = printed.toString();
        // With limit -1 trailing empty strings are kept, so the number of parts is the number of
        // occurrences plus one: more than three parts means at least three occurrences.
        assertTrue(output, output.split("dynamic: I am here", -1).length > 3);
        assertTrue(output, output.contains("deployed? :true"));
        // If oneshot never prints, indexOf gives -1 and the check fails.
        assertTrue(output, output.indexOf("oneshot ...") > output.indexOf("deployed? :true"));
        assertTrue("JADE's own agents outlive main", platformAgentsEnd(before));
    }

    private static boolean platformAgentsEnd(Set<Thread> before) throws InterruptedException {
        for (int tries = 0; tries < 50; tries++) {
            boolean alive = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                alive |= !before.contains(thread) && (thread.getName().equals("ams") || thread.getName().equals("df"));
            }
            if (!alive) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
