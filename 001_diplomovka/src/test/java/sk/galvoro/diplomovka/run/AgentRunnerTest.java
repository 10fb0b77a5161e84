package sk.galvoro.diplomovka.run;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AgentRunnerTest {

    @Test
    public void runsTheTickerThenSwapsInTheOneShotAndStops() throws Exception {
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
        assertTrue(output, output.split("dynamic: I am here", -1).length > 3);
        assertTrue(output, output.contains("deployed? :true"));
        assertTrue(output, output.indexOf("oneshot ...") > output.indexOf("deployed? :true"));
    }
}
