/*
 * Runtime states of an agent; all() returns a new EnumSet holding both STARTED and STOPPED.
 */
package sk.galvoro.diplomovka.amt.vo.enumerations;

import java.util.EnumSet;

public enum RuntimeAgentState implements RuntimeState {
    STARTED, STOPPED;

    public static EnumSet<RuntimeAgentState> all() {
        return EnumSet.allOf(RuntimeAgentState.class);
    }
}
