/*
 * Builds one-shot behaviours, registered under BehaviorType.ONE_SHOT, as functions named
 * oneShotBehaviour_0, oneShotBehaviour_1 and onward within each script.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.behavior;

import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;

public class OneshotBulider extends AbstractBehaviorHandler {

	@Override
	public BehaviorType getHandledType() {
		return BehaviorType.ONE_SHOT;
	}

	@Override
	protected String getFunctionNamePart() {
		return "oneShotBehaviour";
	}

}
