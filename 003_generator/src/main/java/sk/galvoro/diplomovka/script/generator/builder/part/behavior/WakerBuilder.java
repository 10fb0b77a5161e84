/*
 * Builds waker behaviours, registered under BehaviorType.WAKER, as functions named
 * wakerBehaviour_0, wakerBehaviour_1 and onward within each script.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.behavior;

import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;

public class WakerBuilder extends AbstractBehaviorHandler {

	@Override
	public BehaviorType getHandledType() {
		return BehaviorType.WAKER;
	}

	@Override
	protected String getFunctionNamePart() {
		return "wakerBehaviour";
	}

}
