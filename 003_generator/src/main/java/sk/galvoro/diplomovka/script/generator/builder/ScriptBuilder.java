/*
 * Declares the contract for turning an agent into script text, either whole or for one behavior.
 */
package sk.galvoro.diplomovka.script.generator.builder;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;

public interface ScriptBuilder {
	String buildScript(AgentVO agent);
	String buildSingleBehavior(AgentVO agent, BehaviorVO behavior);
}
