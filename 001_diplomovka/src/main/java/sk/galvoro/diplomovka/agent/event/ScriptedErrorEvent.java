package sk.galvoro.diplomovka.agent.event;

/**
 * AGENT_FAILED event carrying the error that the script raised.
 */
public class ScriptedErrorEvent extends ScriptedAgentEvent {

    private Throwable exception;

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
