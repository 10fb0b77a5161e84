/*
 * JADE waker behaviour that runs its script through the helper once, after a timeout elapses. Any
 * Throwable goes to the error processor, which rethrows it as a fatal error. The timeout comes
 * from the factory, which reads it from a companion script function.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.adapter;

import jade.core.Agent;
import jade.core.behaviours.WakerBehaviour;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

@SuppressWarnings("deprecation")
public class ScriptWakerBehavior extends WakerBehaviour implements
		ScriptBehavior {

	private static final long serialVersionUID = -6167849628557160013L;

	private ScriptBehaviorHelper scriptBehavior;
	private BehaviorErrorProcessor errorProcessor;

	public ScriptWakerBehavior(ScriptRunnerSupport support, Agent agent,
			long timeout) {
		// The factory supplies a null agent, and JADE assigns myAgent when the behaviour is added.
		// The timeout is in milliseconds, as WakerBehaviour uses.
		super(agent, timeout);
		this.scriptBehavior = new ScriptBehaviorHelper(support, this);
	}

	@Override
	protected void handleElapsedTimeout() {
		try{
			scriptBehavior.run();
		}catch(Throwable t){
			// Runs once, when the delay elapses. Failures are reported with the agent JADE
			// assigned.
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
