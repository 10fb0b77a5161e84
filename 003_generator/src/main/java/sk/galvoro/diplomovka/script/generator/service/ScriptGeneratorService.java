package sk.galvoro.diplomovka.script.generator.service;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.script.generator.data.ScriptType;
import sk.galvoro.diplomovka.script.generator.exception.UnsupportedScriptTypeException;

/**
 * Script generator service interface.
 *
 *
 */
public interface ScriptGeneratorService {

    /* build JADE agent script in specified scripting language.
     * throws UnsupportedScriptTypeException if user try to build 
     * script for unsuprted scripting language
     */
    String generateScript(AgentVO agent, ScriptType type) throws UnsupportedScriptTypeException;

    /* build JADE agent script for behavior with specified scripting language.
     * throws UnsupportedScriptTypeException if user try to build 
     * script for unsuprted scripting language
     */
    String generateSingleBehaviorScript(AgentVO agent, BehaviorVO behavior, ScriptType type)
            throws UnsupportedScriptTypeException;

}
