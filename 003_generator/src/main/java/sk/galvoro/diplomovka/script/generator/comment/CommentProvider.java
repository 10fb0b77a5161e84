/*
 * Supplies fixed English comment texts for generated scripts. Setup and takedown get multi-line
 * texts and the timeout gets one line. Each behavior type gets a text looked up in a map that the
 * constructor fills.
 */
package sk.galvoro.diplomovka.script.generator.comment;

import java.util.EnumMap;

import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;

/**
 * This class provide comment texts for generator in English language.
 *
 *
 */
public class CommentProvider {

    /**
     * Only the four types put in the constructor have a text.
     */
    private EnumMap<BehaviorType, String> behaviorComment = new EnumMap<>(BehaviorType.class);

    public CommentProvider() {
        // build maps
        behaviorComment.put(BehaviorType.CYCLIC, "Behavior, which is periodically invoked");
        behaviorComment.put(BehaviorType.ONE_SHOT, "Behavior, which is invoked only once");
        behaviorComment.put(BehaviorType.TICKER, "Behavior, which is periodically invoked in specified time interval");
        behaviorComment.put(BehaviorType.WAKER, "Behavior, which is invoked only once after specified interval after agent creation");
    }

    public String getSetup() {
        // The parts are joined with "\n" into five lines: a title, a heading and two items
        // starting with "-".
        return "Agent initialization" + "\n" + "It is suitable for:" + "\n" + "-register agent to Directory facilitator"
                + "\n" + "-initialization of resources for agent";
    }

    public String getTakedown() {
        return "Agent finalization" + "\n" + "It is suitable for:" + "\n" + "-deregister agent from Directory facilitator"
                + "\n"
                + "-release resources, that agent have worked with";
    }

    public String getTimeout() {
        return "Time interval defining delays between behavior repetition";
    }

    public String getBehavior(BehaviorType type) {
        // EnumMap.get returns null for null or for any type without an entry, so callers may
        // receive null.
        return behaviorComment.get(type);
    }

}
