/*
 * Contract for builders that each write script functions for one behavior type and can restart
 * their per-script naming state.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.behavior;

import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.script.generator.meta.ScriptMetaInfProvider;

public interface BehaviorBuildHandler {
	void buildPart(BehaviorVO behavior, StringBuilder builder);

	BehaviorType getHandledType();

	void setMetainf(ScriptMetaInfProvider metainf);

	void reset();
}
