package sk.galvoro.diplomovka.scripting.support;

import java.util.List;

import sk.galvoro.diplomovka.scripting.api.FunctionProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptEvaluationProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptRunner;
import sk.galvoro.diplomovka.scripting.impl.FunctionProviderImpl;
import sk.galvoro.diplomovka.scripting.impl.ScriptEvaluationProviderImpl;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;

/**
 *
 * Class serving as a convenience wrapper for running scripts through a ScriptRunner.
 */
public class ScriptRunnerSupport
{
    /**
     * Concrete ScriptRunner.
     */
    private ScriptRunner scriptRunner;

    /**
     * Current FunctionProvider.
     */
    private FunctionProvider functionProvider;

    /**
     * Current script provider.
     */
    private ScriptProvider scriptProvider;

    /**
     * Script evaluation policy.
     */
    private ScriptEvaluationProvider evaluator;

    /**
     * Uses a fresh default evaluation policy; the other constructor lets instances share one.
     */
    @Deprecated
    public ScriptRunnerSupport()
    {
        evaluator = new ScriptEvaluationProviderImpl();
    }

    public ScriptRunnerSupport(ScriptEvaluationProvider evaluator)
    {
        this.evaluator = evaluator;
    }

    /**
     * Only flags the evaluator, which getClone shares, so this affects every clone as well.
     */
    public void refreshScript()
    {
        evaluator.setForcedEvaluation();
    }

    /**
     * Runs current script and returns value.
     */
    public List<Object> runScript()
    {
        // Script runner, script provider and function provider must all be set before this call.
        return scriptRunner.runScript(scriptProvider, functionProvider, evaluator);
    }

    public ScriptRunner getScriptRunner()
    {
        return scriptRunner;
    }

    public void setScriptRunner(ScriptRunner scriptRunner)
    {
        this.scriptRunner = scriptRunner;
    }

    public FunctionProvider getFunctionProvider()
    {
        return functionProvider;
    }

    public void setFunctionProvider(FunctionProvider functionProvider)
    {
        this.functionProvider = functionProvider;
    }

    public void setScriptProvider(ScriptProvider scriptProvider)
    {
        this.scriptProvider = scriptProvider;
    }

    public ScriptProvider getScriptProvider()
    {
        return scriptProvider;
    }

    public List<ScriptFunction> getAllBindings(String functionNameRegexp)
    {
        return getScriptRunner().getAllBindings(getScriptProvider(), functionNameRegexp);
    }

    /**
     * Returns a copy of this structure sharing the script runner, script provider
     * and evaluator, but without a function provider.
     *
     * @return new instance with same scriptRunner and scriptProvider
     */
    public ScriptRunnerSupport getClone()
    {
        // The evaluator is shared, not copied. The clone has no function provider until one is
        // set.
        ScriptRunnerSupport clone = new ScriptRunnerSupport(evaluator);
        clone.setScriptProvider(getScriptProvider());
        clone.setScriptRunner(getScriptRunner());

        return clone;
    }

    /**
     * Invokes the first function matching given name with given arguments, returning its result.
     *
     * @return function return value, or null if no function matches
     */
    public Object invokeFunction(String functionNameRegexp, List<? extends Object> arguments)
    {
        // When the pattern matches several functions, only the first binding is used.
        List<ScriptFunction> bindings = getAllBindings(functionNameRegexp);

        if (!bindings.isEmpty()) {
            ScriptFunction function = bindings.get(0);
            // Changes the binding in place, replacing any arguments it held before.
            function.setArguments(arguments);

            FunctionProviderImpl functionProvider = new FunctionProviderImpl(function);
            // Stays set after the call, so later runScript calls run this function too; use
            // getClone to keep instances apart.
            setFunctionProvider(functionProvider);

            // Only the first result is returned; an empty result list makes get(0) throw
            // IndexOutOfBoundsException.
            return runScript().get(0);
        } else {
            return null;
        }
    }
}
