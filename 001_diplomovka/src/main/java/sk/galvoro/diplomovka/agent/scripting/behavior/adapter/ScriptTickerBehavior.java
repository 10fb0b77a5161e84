/*
 * JADE ticker behaviour that runs its script through the helper on every tick of a fixed period.
 * Any Throwable goes to the error processor, which rethrows it as a fatal error. The period comes
 * from the factory, which reads it from a companion script function.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.adapter;

import jade.core.Agent;
import jade.core.behaviours.TickerBehaviour;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

@SuppressWarnings("deprecation")
public class ScriptTickerBehavior extends TickerBehaviour implements
		ScriptBehavior {

	private static final long serialVersionUID = -1289855132347607639L;

	private ScriptBehaviorHelper scriptBehavior;
	private BehaviorErrorProcessor errorProcessor;
	
	public ScriptTickerBehavior(ScriptRunnerSupport support, Agent agent,
			long period) {
		// The factory passes a null agent, and JADE sets myAgent when the behaviour is added. The
		// period is in milliseconds, as TickerBehaviour uses.
		super(agent, period);
		this.scriptBehavior = new ScriptBehaviorHelper(support, this);
	}

	@Override
	protected void onTick() {
		try{
			scriptBehavior.run();
		}catch(Throwable t){
			// Called by TickerBehaviour on each elapsed period, so a failing script is reported on
			// the tick where it fails.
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
