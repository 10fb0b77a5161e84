package sk.galvoro.diplomovka.script.generator.builder.part.config;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.script.generator.builder.part.ScriptBuildHandler;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;
import sk.galvoro.diplomovka.script.generator.util.StringUtils;

/**
 * CommonBuilder builds optional common part of the script and it is based on
 * commonConfig in {@link AgentVO}
 *
 *
 */
public class CommonBuilder implements ScriptBuildHandler {

    @Override
    public void buildPart(AgentVO agent, StringBuilder builder) {
        // Appends nothing when commonConfig is null or its source code is empty; otherwise the
        // source is copied as is, with no separator added.
        if (agent.getCommonConfig() != null && !StringUtils.isEmpty(agent.getCommonConfig().getSourceCode())) {
            builder.append(agent.getCommonConfig().getSourceCode());
        }
    }

    /**
     * No meta information is needed because the source is not wrapped in any script syntax.
     */
    @Override
    public void setMetainf(ScriptMetaInfProvider metainf) {
    }
}
