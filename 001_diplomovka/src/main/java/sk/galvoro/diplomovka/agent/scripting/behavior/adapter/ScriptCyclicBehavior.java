/*
 * JADE cyclic behaviour whose action runs its script through the helper on every scheduling round.
 * Any Throwable goes to the error processor, which rethrows it as a fatal error and so stops the
 * cycle by propagating.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.adapter;

import jade.core.behaviours.CyclicBehaviour;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public class ScriptCyclicBehavior extends CyclicBehaviour implements
		ScriptBehavior {

	private static final long serialVersionUID = -4137253425518022749L;
	private ScriptBehaviorHelper scriptBehavior;
	private BehaviorErrorProcessor errorProcessor;

	public ScriptCyclicBehavior(ScriptRunnerSupport support) {
		// Passes this behaviour to the helper so each script function receives it as an argument.
		this.scriptBehavior = new ScriptBehaviorHelper(support, this);
	}

	@Override
	public List<ScriptFunction> getScriptFunctions() {
		return scriptBehavior.getScriptFunctions();
	}

	@Override
	public void action() {
		try{
			scriptBehavior.run();
		}catch(Throwable t){
			// myAgent is filled in by JADE once the behaviour is added to an agent. The error
			// processor must be set beforehand by the factory.
			errorProcessor.processError(myAgent, t);
		}
	}

	public void setErrorProcessor(BehaviorErrorProcessor errorProcessor) {
		this.errorProcessor = errorProcessor;
	}
}
