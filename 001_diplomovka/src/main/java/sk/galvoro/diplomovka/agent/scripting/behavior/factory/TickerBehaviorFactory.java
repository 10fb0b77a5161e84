/*
 * Builds one ScriptTickerBehavior for each function starting with tickerBehaviour. Each ticker's
 * period is taken from its matching getTimeout_ function.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.factory;

import jade.core.behaviours.Behaviour;

import sk.galvoro.diplomovka.agent.scripting.behavior.adapter.ScriptTickerBehavior;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

@SuppressWarnings("deprecation")
public class TickerBehaviorFactory extends AbstractScriptBehaviorFactory {

	@Override
	protected String getBehaviorId() {
		return "tickerBehaviour";
	}

	@Override
	protected Behaviour getWorkerBehavior(ScriptRunnerSupport scriptSupport,
			ScriptFunction binding) {
		// For tickerBehaviourPoll this runs getTimeout_tickerBehaviourPoll. A result of 2000 gives
		// a tick every 2000 ms. A missing companion function throws before the behaviour is built.
		long period = getTimeOut(scriptSupport, binding);
		ScriptTickerBehavior scriptTickerBehavior = new ScriptTickerBehavior(
				scriptSupport, null, period);
		scriptTickerBehavior.setErrorProcessor(getErrorProcessor());
		return scriptTickerBehavior;
	}

}
