/*
 * Evaluates scripts on an engine supplied by a ScriptEngineProvider and calls named script
 * functions on it. The checked scripting exceptions become this module's unchecked exceptions,
 * with messages that list the function, its arguments and the current bindings. Evaluation and
 * invocation share the provider's single engine, so functions defined by one evaluation stay
 * callable later. The provider must be set through the constructor or setScriptEngineProvider
 * before any other call. getAllBindings evaluates the script first and then reports every
 * engine-scope name as a ScriptFunction.
 */
package sk.galvoro.diplomovka.scripting.impl;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptException;

import org.apache.commons.io.IOUtils;

import sk.galvoro.diplomovka.scripting.api.FunctionProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptEngineProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptInvoker;
import sk.galvoro.diplomovka.scripting.api.ScriptProvider;
import sk.galvoro.diplomovka.scripting.exception.MissingFunctionException;
import sk.galvoro.diplomovka.scripting.exception.ScriptEvaluationException;
import sk.galvoro.diplomovka.scripting.exception.ScriptExecutionException;
import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;

/**
 * Handles calling the methods from the java to the script.
 * 
 */
public class ScriptInvokerImpl implements ScriptInvoker {
    /**
     * Null with the no-argument constructor until setScriptEngineProvider is called.
     */
    private ScriptEngineProvider engineProvider;

    public ScriptInvokerImpl() {
    }

    public ScriptInvokerImpl(ScriptEngineProvider provider) {
        setScriptEngineSecure(provider);
    }

    /*
     * (non-Javadoc)
     * 
     * @see sk.galvoro.diplomovka.scripting.api.ScriptInvoker#invokeFunction(
     * sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction)
     */
    @Override
    public Object invokeFunction(ScriptFunction function) throws MissingFunctionException, ScriptExecutionException {
        try {
            // The report helpers below always throw, so the trailing return null is not reached
            // and the result is the script function's own value.
            return engineProvider.getInvocableEngine().invokeFunction(function.getFunctionName(),
                    function.getArguments());
        } catch (ScriptException e) {
            reportScriptExecutionError(e, function);
        } catch (NoSuchMethodException e) {
            reportNoScriptMethodError(e, function);
        }
        return null;
    }

    private void reportScriptExecutionError(ScriptException e, ScriptFunction function)
            throws ScriptExecutionException {
        String message = getExecutionErrorMessage(function);
        throw new ScriptExecutionException(message, e);
    }

    private String getExecutionErrorMessage(ScriptFunction function) {
        // ScriptException covers errors raised inside the function, so the message lists the
        // current bindings next to the function name and arguments.
        return getCommonError(function) + "Most common reason is a syntactic or runtime problem in"
                    + " the body of the function, or missing required bindings from java language.\n"
                    + "Current bindings are: " + getBindingsAsString();
    }

    private String getBindingsAsString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBindingsAsString(ScriptContext.ENGINE_SCOPE));
        buffer.append(getBindingsAsString(ScriptContext.GLOBAL_SCOPE));
        return buffer.toString();
    }

    /**
     * Bindings for a scope may be absent, and then an empty string comes back. Otherwise each
     * entry becomes a new line, so key x holding 5 gives "\nx -> 5".
     */
    private String getBindingsAsString(int scope) {
        StringBuffer buffer = new StringBuffer();
        Bindings bindings = engineProvider.getScriptContext().getBindings(scope);
        if (bindings == null) {
            return buffer.toString();
        }

        for (String binding : bindings.keySet()) {
            buffer.append("\n");
            buffer.append(binding).append(" -> ").append(bindings.get(binding));
        }
        return buffer.toString();
    }

    private String getCommonError(ScriptFunction function) {
        return "Error occured during execution of script function: " + "'" + function.getFunctionName() + "' "
                    + "with arguments: '" + function.getArguments() + "'.\n";
    }

    private void reportNoScriptMethodError(Exception e, ScriptFunction function) throws MissingFunctionException {
        String message = getFunctionErrorMessage(function);
        throw new MissingFunctionException(message, e);
    }

    private String getFunctionErrorMessage(ScriptFunction function) {
        return getCommonError(function) + "Most common reason is that the specified function with arguments"
                    + " is not declared in the script "
                    + "(Assure that the function with specified arguments is defined in the script).";
    }

    public void setScriptEngineProvider(ScriptEngineProvider engineProvider) {
        // The setter and the constructor both route here, and replacing the provider switches
        // every later call to the new engine.
        setScriptEngineSecure(engineProvider);
    }

    private void setScriptEngineSecure(ScriptEngineProvider engineProvider) {
        this.engineProvider = engineProvider;
    }

    @Override
    public List<Object> invokeFunctions(FunctionProvider provider) {
        List<Object> returnValues = new ArrayList<Object>();
        // Functions run in list order and each result goes at the same index. The first failure
        // throws and discards the results gathered so far.
        for (ScriptFunction function : provider.getFunctions()) {
            Object returnValue = invokeFunction(function);
            returnValues.add(returnValue);
        }
        return returnValues;
    }

    @Override
    public void evaluateScript(ScriptProvider scriptProvider) {
        try {
            evalScript(scriptProvider);
        } catch (ScriptException e) {
            reportScriptEvaluationError(e);
        }
    }

    private void evalScript(ScriptProvider scriptProvider) throws ScriptException {
        // String providers are evaluated from their text directly. Other providers give a reader
        // that is closed in finally even when eval throws, with close errors ignored.
        if (scriptProvider instanceof StringScriptProvider) {
            doEvalScript(((StringScriptProvider) scriptProvider).getScriptAsString());
        } else {
            InputStreamReader scriptReader = scriptProvider.getScript();
            try {
                doEvalScript(scriptReader);
            } finally {
                IOUtils.closeQuietly(scriptReader);
            }
        }
    }

    private void doEvalScript(InputStreamReader script) throws ScriptException {
        engineProvider.getScriptEngine().eval(script);
    }

    private void doEvalScript(String script) throws ScriptException {
        engineProvider.getScriptEngine().eval(script);
    }

    private void reportScriptEvaluationError(ScriptException e) {
        // Only ScriptException is wrapped; runtime errors from the engine pass through unchanged.
        throw new ScriptEvaluationException("Error occured during evaluation of script", e);
    }

    @Override
    public List<ScriptFunction> getAllBindings(ScriptProvider scriptProvider, String regexp) {
        // Evaluates the script again before listing, so each call re-runs its top-level code.
        List<ScriptFunction> allBindings = getAllBindings(scriptProvider);
        return filterBindings(regexp, allBindings);
    }

    private List<ScriptFunction> filterBindings(String regexp, List<ScriptFunction> allBindings) {
        List<ScriptFunction> filtered = new ArrayList<ScriptFunction>();
        // The pattern is compiled per call, ignores case and must match the whole name: "on.*"
        // keeps "onStart" and "ONSTOP" but not "handleOn".
        Pattern pattern = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
        for (ScriptFunction function : allBindings) {
            if (pattern.matcher(function.getFunctionName()).matches()) {
                filtered.add(function);
            }
        }
        return filtered;
    }

    @Override
    public List<ScriptFunction> getAllBindings(ScriptProvider scriptProvider) {
        evaluateScript(scriptProvider);
        // Every engine-scope key is listed, including values added through addBinding when
        // ScriptEngineProviderImpl supplies the engine, since it stores them in that same scope.
        // The names are copied first, so the result does not track later changes.
        ArrayList<String> bindings = new ArrayList<String>(engineProvider.getScriptContext()
                .getBindings(ScriptContext.ENGINE_SCOPE).keySet());
        ArrayList<ScriptFunction> result = new ArrayList<ScriptFunction>();
        for (String binding : bindings) {
            result.add(new ScriptFunction(binding));
        }
        return result;
    }

    @Override
    public void addBinding(String key, Object value) {
        engineProvider.addBinding(key, value);

    }

    @Override
    public ScriptContext getScriptContext() {
        return engineProvider.getScriptContext();
    }

}
