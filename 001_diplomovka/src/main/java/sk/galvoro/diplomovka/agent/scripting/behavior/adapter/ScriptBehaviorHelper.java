/*
 * Shared core for the scripted behaviour adapters. It holds a support and the behaviour that owns
 * it, and at construction appends that behaviour as an argument to each function of the support's
 * provider. On demand it runs the script.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.adapter;

import jade.core.behaviours.Behaviour;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public class ScriptBehaviorHelper implements ScriptBehavior {

	private ScriptRunnerSupport support;
	private Behaviour target;

	public ScriptBehaviorHelper(ScriptRunnerSupport support, Behaviour target) {
		this.support = support;
		this.target = target;
		// Runs in the constructor, before any run, so the functions already hold the behaviour
		// when the script first executes.
		passBehaviorToScript();
	}

	@Override
	public List<ScriptFunction> getScriptFunctions() {
		return support.getFunctionProvider().getFunctions();
	}

	public void passBehaviorToScript() {
		for (ScriptFunction function : getScriptFunctions()) {
			function.addArgument(target);
		}
	}

	public void run() {
		support.runScript();
	}

}
