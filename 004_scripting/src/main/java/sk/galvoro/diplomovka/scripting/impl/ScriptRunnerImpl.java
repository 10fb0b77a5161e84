/*
 * Runs a script in three steps: confirm its provider yields a script, let the given evaluation
 * policy decide whether to evaluate it through the invoker, then call the provider's functions and
 * return their results in order. Binding and context queries go to the same invoker.
 * setScriptInvoker must be called before any other method, since every path uses the invoker.
 */
package sk.galvoro.diplomovka.scripting.impl;

import java.io.InputStreamReader;
import java.util.List;

import javax.script.ScriptContext;

import org.apache.commons.io.IOUtils;

import sk.galvoro.diplomovka.scripting.api.FunctionProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptEvaluationProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptInvoker;
import sk.galvoro.diplomovka.scripting.api.ScriptProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptRunner;
import sk.galvoro.diplomovka.scripting.exception.ScriptNotFoundException;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;

/**
 * Implementation of {@link ScriptRunner}.
 * 
 * 
 */
public class ScriptRunnerImpl implements ScriptRunner {
    private ScriptInvoker invoker;

    @Override
    public List<Object> runScript(ScriptProvider scriptProvider, FunctionProvider functionProvider,
            ScriptEvaluationProvider evaluator) {
        checkScriptExists(scriptProvider);
        return processScript(scriptProvider, functionProvider, evaluator);
    }

    private void checkScriptExists(ScriptProvider provider) {
        // getScript() is called only to test for null; the reader is closed, and evaluation gets
        // the script again.
        InputStreamReader script = provider == null ? null : provider.getScript();
        // A null provider and a provider whose getScript returns null both end here.
        if (script == null) {
            throw new ScriptNotFoundException("No script location was specified!");
        }
        IOUtils.closeQuietly(script);
    }

    private List<Object> processScript(ScriptProvider scriptProvider, FunctionProvider functionProvider, ScriptEvaluationProvider evaluator) {
        // With ScriptEvaluationProviderImpl, a reused evaluator skips this step after its first
        // run, so functions are called against whatever the engine already holds.
        evaluator.evaluateScript(invoker, scriptProvider);
        return invokeFunctions(functionProvider);
    }

    private List<Object> invokeFunctions(FunctionProvider functionProvider) {
        return invoker.invokeFunctions(functionProvider);

    }

    @Override
    public void setScriptInvoker(ScriptInvoker invoker) {
        this.invoker = invoker;
    }

    @Override
    public List<ScriptFunction> getAllBindings(ScriptProvider scriptProvider) {
        // Unlike runScript, this path skips the existence check, and with ScriptInvokerImpl it
        // always evaluates the script.
        return invoker.getAllBindings(scriptProvider);

    }

    @Override
    public List<ScriptFunction> getAllBindings(ScriptProvider scriptProvider, String regexp) {
        return invoker.getAllBindings(scriptProvider, regexp);
    }

    @Override
    public void addBinding(String key, Object value) {
        invoker.addBinding(key, value);
    }

    @Override
    public ScriptContext getScriptContext() {
        return invoker.getScriptContext();
    }

}
