package sk.galvoro.diplomovka.amt.vo.enumerations;

import java.util.EnumSet;

/**
 * Behaviors an agent runs, and its general configurations (set-up, take-down, common code). Pages
 * pass a type by its ordinal.
 */
public enum BehaviorType {
    CYCLIC(false), ONE_SHOT(false), TICKER(true), WAKER(true), SET_UP(false), TAKE_DOWN(false), COMMON(false);

    private final boolean timeoutRequired;

    private BehaviorType(boolean timeoutRequired) {
        this.timeoutRequired = timeoutRequired;
    }

    public boolean isTimeoutRequired() {
        return timeoutRequired;
    }

    /**
     * The types of the agent's own behaviors, not of its general configurations.
     */
    public static EnumSet<BehaviorType> common() {
        return EnumSet.of(CYCLIC, ONE_SHOT, TICKER, WAKER);
    }
}
