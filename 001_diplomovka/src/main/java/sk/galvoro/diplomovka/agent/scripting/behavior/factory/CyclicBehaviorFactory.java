/*
 * Builds one ScriptCyclicBehavior for each script function whose name begins with cyclicBehaviour.
 * Each behaviour runs on its own support narrowed to that function.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.factory;

import jade.core.behaviours.Behaviour;

import sk.galvoro.diplomovka.agent.scripting.behavior.adapter.ScriptCyclicBehavior;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public class CyclicBehaviorFactory extends AbstractScriptBehaviorFactory {

	protected String getBehaviorId() {
		return "cyclicBehaviour";
	}

	protected Behaviour getWorkerBehavior(ScriptRunnerSupport scriptSupport,
			ScriptFunction binding) {
		ScriptCyclicBehavior scriptCyclicBehavior =  new ScriptCyclicBehavior(scriptSupport);
		// Shares the factory's error processor. Without it, a script failure inside action would
		// end in a NullPointerException.
		scriptCyclicBehavior.setErrorProcessor(getErrorProcessor());
		return scriptCyclicBehavior;
	}

}
