/*
 * Decides whether a script gets evaluated, and can force re-evaluation next time.
 */
package sk.galvoro.diplomovka.scripting.api;

public interface ScriptEvaluationProvider {

	void evaluateScript(ScriptInvoker invoker, ScriptProvider provider);

	void setForcedEvaluation();

}
