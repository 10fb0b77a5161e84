/*
 * Gathers behaviours from every configured factory into one new list for a given script support,
 * in the factory list's order. The factory list is injected through the setter and stored as is.
 * It must be set before getAllBehaviors or addBehaviorType is called, because neither checks it
 * for null.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior;

import jade.core.behaviours.Behaviour;

import java.util.ArrayList;
import java.util.List;

import sk.galvoro.diplomovka.agent.scripting.behavior.factory.ScriptingBehaviorFactory;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public class ScriptingBehaviorProviderImpl implements
		ScriptingBehaviorProvider {

	private List<ScriptingBehaviorFactory> behaviorFactories;

	@Override
	public List<Behaviour> getAllBehaviors(ScriptRunnerSupport support) {
		ArrayList<Behaviour> behaviours = new ArrayList<Behaviour>();
		// Each factory builds its own behaviours from the same support. An empty factory list
		// yields an empty result.
		for (ScriptingBehaviorFactory factory : getBehaviorFactories()) {
			behaviours.addAll(factory.getBehaviours(support));
		}
		return behaviours;
	}

	/**
	 * Appends to the injected list itself, so the list given to the setter must be mutable.
	 */
	public void addBehaviorType(ScriptingBehaviorFactory behaviorFactory) {
		getBehaviorFactories().add(behaviorFactory);
	}

	public void setBehaviorFactories(
			List<ScriptingBehaviorFactory> behaviorFactories) {
		this.behaviorFactories = behaviorFactories;
	}

	public List<ScriptingBehaviorFactory> getBehaviorFactories() {
		return behaviorFactories;
	}

}
