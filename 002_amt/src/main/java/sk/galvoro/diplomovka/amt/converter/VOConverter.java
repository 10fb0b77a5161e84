/*
 * Turns an agent or behavior value object into its extended form. null stays null, and an object
 * that is already extended comes back as the same instance, so changes through the result reach
 * the caller's object. Any other object is passed to a new extended object's constructor.
 */
package sk.galvoro.diplomovka.amt.converter;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.ext.AgentVOExt;
import sk.galvoro.diplomovka.amt.vo.ext.BehaviorVOExt;

/**
 * Gives the extended value object, reusing the given one when it already is extended.
 */
public final class VOConverter {

    public static AgentVOExt convertToAgentExt(AgentVO agent) {
        if (agent == null || agent instanceof AgentVOExt) {
            return (AgentVOExt) agent;
        }
        return new AgentVOExt(agent);
    }

    public static BehaviorVOExt convertToBehaviorExt(BehaviorVO behavior) {
        if (behavior == null || behavior instanceof BehaviorVOExt) {
            return (BehaviorVOExt) behavior;
        }
        return new BehaviorVOExt(behavior);
    }
}
