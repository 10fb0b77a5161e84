/*
 * Template for factories that build one behaviour per script function whose name starts with the
 * subclass's id. getBehaviours looks up the matching bindings. For each binding it takes a clone
 * of the support, gives it a provider holding only that function, and lets the subclass wrap it.
 * Timed subclasses call getTimeOut, which runs the companion function named getTimeout_ plus the
 * binding's name on another clone and reads its first result as a number. The error processor must
 * be injected before getBehaviours is called.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.factory;

import jade.core.behaviours.Behaviour;

import java.util.ArrayList;
import java.util.List;

import sk.galvoro.diplomovka.agent.scripting.behavior.adapter.BehaviorErrorProcessor;
import sk.galvoro.diplomovka.scripting.impl.FunctionProviderImpl;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;
import sk.galvoro.diplomovka.scripting.support.ScriptRunnerSupport;

public abstract class AbstractScriptBehaviorFactory implements
		ScriptingBehaviorFactory {

	/**
	 * Appended to the id to form a pattern, so cyclicBehaviour.* matches every function whose name
	 * starts with cyclicBehaviour.
	 */
	protected static final String REGEXP_ALL = ".*";

	/**
	 * Prefix of the companion function. A binding named tickerBehaviourPoll needs
	 * getTimeout_tickerBehaviourPoll.
	 */
	static final String TIMEOUT_FUNCTION_NAME = "getTimeout_";

	/**
	 * A single processor, handed to every behaviour this factory builds.
	 */
	private BehaviorErrorProcessor errorProcessor;
	protected abstract String getBehaviorId();

	protected abstract Behaviour getWorkerBehavior(
			ScriptRunnerSupport scriptSupport, ScriptFunction binding);

	@Override
	public List<Behaviour> getBehaviours(ScriptRunnerSupport support) {
		// One behaviour is produced per matching binding. No match gives an empty list.
		List<ScriptFunction> bindings = getBehaviorBindings(support);
		return getBehaviorsFromBindings(bindings, support);
	}

	private List<Behaviour> getBehaviorsFromBindings(
			List<ScriptFunction> bindings, ScriptRunnerSupport support) {
		List<Behaviour> behaviours = new ArrayList<Behaviour>();
		for (ScriptFunction binding : bindings) {
			behaviours.add(createBehaviour(binding, support));
		}
		return behaviours;
	}

	private Behaviour createBehaviour(ScriptFunction binding,
			ScriptRunnerSupport scriptSupport) {
		// Works on getClone's result rather than the passed support, then narrows it to this one
		// binding so running the behaviour invokes only its function.
		ScriptRunnerSupport support = scriptSupport.getClone();
		support.setFunctionProvider(new FunctionProviderImpl(binding));
		return getWorkerBehavior(support, binding);
	}

	private List<ScriptFunction> getBehaviorBindings(ScriptRunnerSupport scriptSupport) {
		try{
			return scriptSupport
				.getAllBindings(getBehaviorId() + REGEXP_ALL);
		}catch(Throwable t){
			// processError always throws, so a lookup failure surfaces as a
			// FatalScriptedAgentError and the null return is not reached. The agent is null
			// because none is known at this point.
			errorProcessor.processError(null, t);
			return null;
		}
	}

	protected long getTimeOut(ScriptRunnerSupport scriptSupport,
			ScriptFunction binding) {
		ScriptRunnerSupport thisScriptSupport = scriptSupport.getClone();
		// Exact name with no wildcard: getTimeout_ followed by the binding's function name.
		List<ScriptFunction> bindings = thisScriptSupport.getAllBindings(
				TIMEOUT_FUNCTION_NAME + binding.getFunctionName());
		if (bindings.isEmpty()) {
			throw getTickerBehaviorInstantiationError();
		}
		// If the name matches more than one function, only the first is used.
		ScriptFunction function = bindings.get(0);
		FunctionProviderImpl functionProvider = new FunctionProviderImpl(
				function);
		thisScriptSupport.setFunctionProvider(functionProvider);
		// Runs the timeout function once, while the behaviour is being built, so its value stays
		// fixed for the behaviour's life.
		List<Object> result = thisScriptSupport.runScript();
		return extractTimeout(result);
	}

	private long extractTimeout(List<Object> result) {
		// An empty result and a null or non-number first value both raise the unchecked
		// ScriptingBehaviorInstantiationException, which propagates out of getBehaviours.
		if (result.isEmpty()) {
			throw getTickerBehaviorFunctionError();
		}
		return extractTimeoutFromResult(result);
	}

	/**
	 * The first result must be a number (engines return whole numbers as Integer) and is truncated
	 * toward zero, so 1500.9 gives 1500 ms. A String or null is rejected.
	 */
	private long extractTimeoutFromResult(List<Object> result) {
		Object period = result.get(0);
		if (period == null) {
			throw getTickerBehaviorFunctionError();
		}
		try {
			return ((Number) period).longValue();
		} catch (ClassCastException e) {
			throw getTickerBehaviorFunctionError();
		}
	}

	private ScriptingBehaviorInstantiationException getTickerBehaviorFunctionError() {
		return new ScriptingBehaviorInstantiationException(
				"The mandatory function for periodical type behaviors '"
						+ TIMEOUT_FUNCTION_NAME
						+ "${function_name}' doesn't return a value of type double.");
	}

	private ScriptingBehaviorInstantiationException getTickerBehaviorInstantiationError() {
		return new ScriptingBehaviorInstantiationException(
				"You declared a periodical type of behavior, but you probably forget to declare function '"
						+ TIMEOUT_FUNCTION_NAME
						+ "${function_name}', which defines the frequency of the behavior.");
	}

	public BehaviorErrorProcessor getErrorProcessor() {
		return errorProcessor;
	}

	public void setErrorProcessor(BehaviorErrorProcessor errorProcessor) {
		this.errorProcessor = errorProcessor;
	}
}
