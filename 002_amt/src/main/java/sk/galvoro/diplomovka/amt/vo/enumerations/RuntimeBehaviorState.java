/*
 * Runtime states of a behavior; all() returns a new EnumSet holding both ACTIVE and INACTIVE.
 */
package sk.galvoro.diplomovka.amt.vo.enumerations;

import java.util.EnumSet;

public enum RuntimeBehaviorState implements RuntimeState {
    ACTIVE, INACTIVE;

    public static EnumSet<RuntimeBehaviorState> all() {
        return EnumSet.allOf(RuntimeBehaviorState.class);
    }
}
