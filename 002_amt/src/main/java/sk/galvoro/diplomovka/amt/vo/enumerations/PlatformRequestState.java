package sk.galvoro.diplomovka.amt.vo.enumerations;

/**
 * State of a request sent to the agent platform: SENT until the platform's event says DONE or
 * ERROR.
 */
public enum PlatformRequestState {
    SENT, DONE, ERROR;
}
