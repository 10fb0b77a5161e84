/*
 * Builds ticker behaviours, registered under BehaviorType.TICKER, as functions named
 * tickerBehaviour_0, tickerBehaviour_1 and onward within each script.
 */
package sk.galvoro.diplomovka.script.generator.builder.part.behavior;

import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;

public class TickerBuilder extends AbstractBehaviorHandler {

	@Override
	public BehaviorType getHandledType() {
		return BehaviorType.TICKER;
	}

	@Override
	protected String getFunctionNamePart() {
		return "tickerBehaviour";
	}

}
