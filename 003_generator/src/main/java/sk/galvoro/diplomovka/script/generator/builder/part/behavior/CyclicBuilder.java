/*
 * Builds cyclic behaviours, registered under BehaviorType.CYCLIC, as functions named
 * cyclicBehaviour_0, cyclicBehaviour_1 and onward within each script.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.behavior;

import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;

public class CyclicBuilder extends AbstractBehaviorHandler {

	@Override
	protected String getFunctionNamePart() {
		return "cyclicBehaviour";
	}

	@Override
	public BehaviorType getHandledType() {
		return BehaviorType.CYCLIC;
	}

}
