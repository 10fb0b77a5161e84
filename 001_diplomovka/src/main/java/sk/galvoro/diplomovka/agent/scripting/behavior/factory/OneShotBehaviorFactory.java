/*
 * Builds one ScriptOneShotBehavior for each script function whose name begins with
 * oneShotBehaviour. Each behaviour gets its own support limited to that function.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.factory;

import jade.core.behaviours.Behaviour;

import sk.galvoro.diplomovka.agent.scripting.behavior.adapter.ScriptOneShotBehavior;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public class OneShotBehaviorFactory extends AbstractScriptBehaviorFactory {

	protected String getBehaviorId() {
		return "oneShotBehaviour";
	}

	protected Behaviour getWorkerBehavior(ScriptRunnerSupport scriptSupport,
			ScriptFunction binding) {
		ScriptOneShotBehavior scriptOneShotBehavior = new ScriptOneShotBehavior(scriptSupport);
		// Hands over the factory's error processor, which the behaviour needs as soon as its
		// script throws.
		scriptOneShotBehavior.setErrorProcessor(getErrorProcessor());
		return scriptOneShotBehavior;
	}

}
