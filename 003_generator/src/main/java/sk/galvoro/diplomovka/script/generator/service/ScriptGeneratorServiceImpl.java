/*
 * Generates scripts by finding the ScriptBuilder registered for the requested ScriptType and
 * handing it either the whole agent or a single behavior. setScriptBuilders must be called before
 * either generate method runs.
 */
package sk.galvoro.diplomovka.script.generator.service;

import java.util.EnumMap;
import java.util.Map;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.script.generator.builder.ScriptBuilder;
import sk.galvoro.diplomovka.script.generator.data.ScriptType;
import sk.galvoro.diplomovka.script.generator.exception.UnsupportedScriptTypeException;

/**
 * Implementation of script generator service.
 *
 *
 */
public class ScriptGeneratorServiceImpl implements ScriptGeneratorService {

    private EnumMap<ScriptType, ScriptBuilder> scriptBuilders;

    @Override
    public String generateScript(AgentVO agent, ScriptType type) throws UnsupportedScriptTypeException {

        return getScriptBuilder(type).buildScript(agent);
    }

    /* get script builder for selected script type.
     * Throw exception if no script builder is configured for the script type.
     */
    private ScriptBuilder getScriptBuilder(ScriptType type) {
        // A null type or a type with no entry yields null here.
        ScriptBuilder scriptBuilder = scriptBuilders.get(type);

        if (scriptBuilder == null) {
            // The message names the type, e.g. RUBY when only JAVASCRIPT was registered.
            throw new UnsupportedScriptTypeException("Can't generate script for script language " + type
                    + ", because it is not supported.");
        }
        return scriptBuilder;
    }

    public void setScriptBuilders(Map<ScriptType, ScriptBuilder> scriptBuilders) {
        // Copies the map, so later changes to the caller's map do not reach this service; the
        // EnumMap copy constructor rejects an empty map that is not an EnumMap.
        this.scriptBuilders = new EnumMap<>(scriptBuilders);
    }

    @Override
    public String generateSingleBehaviorScript(AgentVO agent, BehaviorVO behavior, ScriptType scriptType) {

        // Uses the same lookup and the same failure as generateScript.
        return getScriptBuilder(scriptType).buildSingleBehavior(agent, behavior);

    }
}
