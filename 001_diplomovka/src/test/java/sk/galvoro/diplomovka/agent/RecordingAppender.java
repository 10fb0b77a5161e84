/*
 * Collects the text of every log4j event sent to the ScriptedAgent logger so that tests can poll
 * for it. attach must come before the output a test waits for, and detach removes only this
 * appender.
 */
package sk.galvoro.diplomovka.agent;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import sk.galvoro.diplomovka.agent.scripting.ScriptedAgent;

/**
 * Test helper: keeps what scripted agents print, so a test can wait for a line.
 */
public class RecordingAppender extends AppenderSkeleton {

    /**
     * Never cleared, so text matched once stays matched for as long as this appender is kept.
     */
    private final List<String> messages = new ArrayList<String>();

    public static RecordingAppender attach() {
        RecordingAppender appender = new RecordingAppender();
        Logger.getLogger(ScriptedAgent.class).addAppender(appender);
        return appender;
    }

    public void detach() {
        Logger.getLogger(ScriptedAgent.class).removeAppender(this);
    }

    /**
     * Whether a printed message contains the text within ten seconds.
     */
    public boolean waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * Synchronized with append because agent threads add messages while the test thread iterates;
     * without it the ArrayList could throw ConcurrentModificationException.
     */
    public synchronized boolean contains(String text) {
        for (String message : messages) {
            if (message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected synchronized void append(LoggingEvent event) {
        messages.add(String.valueOf(event.getMessage()));
    }

    @Override
    public void close() {
    }

    @Override
    public boolean requiresLayout() {
        return false;
    }
}
