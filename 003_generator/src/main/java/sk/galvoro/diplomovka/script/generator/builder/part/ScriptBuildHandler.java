/*
 * Contract for handlers that append one part of an agent's script to a shared builder.
 */
package sk.galvoro.diplomovka.script.generator.builder.part;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;

public interface ScriptBuildHandler {
	
	void buildPart(AgentVO agent, StringBuilder builder);
	
	void setMetainf(ScriptMetaInfProvider metainf);
}
