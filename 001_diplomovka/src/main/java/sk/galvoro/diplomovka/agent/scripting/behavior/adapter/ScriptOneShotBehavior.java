/*
 * JADE one-shot behaviour that runs its script through the helper exactly once. Any Throwable goes
 * to the error processor, which logs it, may publish an event, and rethrows it as a fatal error.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.adapter;

import jade.core.behaviours.OneShotBehaviour;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public class ScriptOneShotBehavior extends OneShotBehaviour implements
		ScriptBehavior {

	private static final long serialVersionUID = 7996354802388856820L;

	private ScriptBehaviorHelper scriptBehavior;
	private BehaviorErrorProcessor errorProcessor;

	public ScriptOneShotBehavior(ScriptRunnerSupport support) {
		// Hands this behaviour to the helper so the script functions get it as an argument.
		this.scriptBehavior = new ScriptBehaviorHelper(support, this);
	}

	@Override
	public void action() {
		try{
			scriptBehavior.run();
		}catch(Throwable t){
			// The error processor is set by the factory after construction. Without it, a failure
			// here would end in a NullPointerException.
			errorProcessor.processError(myAgent, t);
		}
	}

	@Override
	public List<ScriptFunction> getScriptFunctions() {
		return scriptBehavior.getScriptFunctions();
	}

	public void setErrorProcessor(BehaviorErrorProcessor errorProcessor) {
		this.errorProcessor = errorProcessor;
	}

}
