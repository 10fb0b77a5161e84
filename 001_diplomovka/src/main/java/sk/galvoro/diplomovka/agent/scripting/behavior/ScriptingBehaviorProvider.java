/*
 * Contract for turning a script runner support into the full list of JADE behaviours an agent
 * should run.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior;

import jade.core.behaviours.Behaviour;

import java.util.List;

import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public interface ScriptingBehaviorProvider {
	
	public List<Behaviour> getAllBehaviors(ScriptRunnerSupport support);

}
