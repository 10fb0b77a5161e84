/*
 * Contract for a factory that derives a list of JADE behaviours of one kind from a script runner
 * support.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.factory;

import jade.core.behaviours.Behaviour;

import java.util.List;

import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public interface ScriptingBehaviorFactory {

	public List<? extends Behaviour> getBehaviours(ScriptRunnerSupport support);

}
