/*
 * Builds one ScriptWakerBehavior for each function starting with wakerBehaviour. Each one's delay
 * comes from the matching getTimeout_ function.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.factory;

import jade.core.behaviours.Behaviour;

import sk.galvoro.diplomovka.agent.scripting.behavior.adapter.ScriptWakerBehavior;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

@SuppressWarnings("deprecation")
public class WakerBehaviorFactory extends AbstractScriptBehaviorFactory {

	@Override
	protected String getBehaviorId() {
		return "wakerBehaviour";
	}

	@Override
	protected Behaviour getWorkerBehavior(ScriptRunnerSupport scriptSupport,
			ScriptFunction binding) {
		// For wakerBehaviourStart this runs getTimeout_wakerBehaviourStart. A result of 1500.9
		// gives a single run after 1500 ms.
		long timeout = getTimeOut(scriptSupport, binding);
		ScriptWakerBehavior behavior = new ScriptWakerBehavior(scriptSupport,
				null, timeout);
		behavior.setErrorProcessor(getErrorProcessor());
		return behavior;
	}

}
