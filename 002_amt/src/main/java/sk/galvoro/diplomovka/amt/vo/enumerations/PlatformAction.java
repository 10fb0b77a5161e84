package sk.galvoro.diplomovka.amt.vo.enumerations;

/**
 * What a request asks of the agent platform.
 */
public enum PlatformAction {
    LAUNCH_AGENT, STOP_AGENT, START_BEHAVIOR, STOP_BEHAVIOR, CHANGE_BEHAVIOR;
}
