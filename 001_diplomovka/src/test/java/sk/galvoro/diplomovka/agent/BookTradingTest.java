/*
 * Runs a seller and a buyer agent in a fresh JADE main container and checks, from what they print,
 * how the buyer answers proposals and how it notices the seller leaving. Setup copies System.out
 * into a buffer while still printing to the console. The tests poll that buffer line by line, so
 * each expectation is a set of fragments that one printed line must contain.
 */
package sk.galvoro.diplomovka.agent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import jade.core.AID;
import jade.core.Agent;
import jade.core.Profile;
import jade.core.ProfileImpl;
import jade.core.Runtime;
import jade.lang.acl.ACLMessage;
import jade.wrapper.AgentContainer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Arrays;

import org.apache.commons.io.output.TeeOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BookTradingTest {

    /** Sends one PROPOSE to the buyer per argument, with the argument as content. */
    public static class Proposer extends Agent {
        private static final long serialVersionUID = 1L;

        @Override
        protected void setup() {
            // Each argument must be a String because it is cast before sending; the receiver is
            // given by local name, so it resolves to the buyer on this platform.
            for (Object price : getArguments()) {
                ACLMessage proposal = new ACLMessage(ACLMessage.PROPOSE);
                proposal.addReceiver(new AID("buyer", AID.ISLOCALNAME));
                proposal.setContent((String) price);
                send(proposal);
            }
        }
    }

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream originalOut;
    private AgentContainer container;

    @Before
    public void startSellerAndBuyer() throws Exception {
        originalOut = System.out;
        // The tee with autoflush keeps output on the console while every println also lands in the
        // buffer that waitForLine reads.
        System.setOut(new PrintStream(new TeeOutputStream(originalOut, printed), true));
        Profile profile = new ProfileImpl();
        profile.setParameter("nomtp", "true");
        // a free port rather than 1099, so a JADE platform running in another JVM cannot collide
        ServerSocket socket = new ServerSocket(0);
        profile.setParameter(Profile.LOCAL_PORT, String.valueOf(socket.getLocalPort()));
        socket.close();
        container = Runtime.instance().createMainContainer(profile);
        assertNotNull("main container did not start", container);
        container.createNewAgent("seller", SellerAgent.class.getName(), null).start();
        container.createNewAgent("buyer", BuyerAgent.class.getName(), null).start();
    }

    @After
    public void stopContainer() throws Exception {
        // System.out is restored in finally, so a failing kill still leaves later tests printing
        // to the console.
        try {
            if (container != null) {
                container.kill();
            }
        } finally {
            System.setOut(originalOut);
        }
    }

    @Test
    public void buyerBuysBelowMaxPriceAndRefusesTheRest() throws Exception {
        // Of the three proposals, the test expects one purchase, a refusal of 5 as too high, and a
        // refusal reported at 2147483647 (Integer.MAX_VALUE), the proposal left being the
        // non-numeric 'abc'. Every wait scans from position 0, so the order of these lines is not
        // checked.
        container.createNewAgent("proposer", Proposer.class.getName(), new Object[] { "4", "5", "abc" }).start();
        waitForLine(0, "buyer: Bought from", "proposer@");
        waitForLine(0, "buyer: Refused from", "proposer@", "the price 5 was too high");
        waitForLine(0, "buyer: Refused from", "the price 2147483647 was too high");
    }

    @Test
    public void buyerFindsTheSellerWhichLeavesTheDFWhenKilled() throws Exception {
        waitForLine(0, "buyer: found sellers:", "seller@");
        // Starting the second wait at the kill position skips the earlier non-empty search
        // results, so only a search printed after the kill can match the empty list.
        int killedAt = output().length();
        container.getAgent("seller").kill();
        waitForLine(killedAt, "buyer: found sellers: []");
    }

    private String output() {
        return printed.toString();
    }

    /** Waits up to ten seconds for a line printed after position from that contains all parts. */
    private void waitForLine(int from, String... parts) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // \\R matches any line break, so every line ending splits the same way; only text
            // after from is searched.
            for (String line : output().substring(from).split("\\R")) {
                if (containsAll(line, parts)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no line with " + Arrays.toString(parts) + " in:\n" + output().substring(from));
    }

    private static boolean containsAll(String line, String[] parts) {
        for (String part : parts) {
            if (!line.contains(part)) {
                return false;
            }
        }
        return true;
    }
}
