/*
 * Supplies the takedown variant of AbstractConfigHandler: the function name part takeDown, with
 * the agent's takedown config as the body source.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.config;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;

/**
 * Builder for part of script around takedown behavior.
 *
 *
 */
public class TakedownBuilder extends AbstractConfigHandler {
    @Override
    protected String getFunctionNamePart() {
        return "takeDown";
    }

    @Override
    protected BehaviorVO getBehavior(AgentVO agent) {
        return agent.getTakedownConfig();
    }
}
