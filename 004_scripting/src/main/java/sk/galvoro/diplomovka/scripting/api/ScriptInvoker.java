package sk.galvoro.diplomovka.scripting.api;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;

/**
 * Calls script functions from Java through one engine. A function can be invoked only after the
 * script that defines it has been evaluated into that engine, and the results of several calls
 * come back in call order.
 */
public interface ScriptInvoker extends ScriptContextAware {
    /**
     * Invoke single function which is specified in passed argument.
     * 
     * @param function
     *            specifies function to invoke.
     * @return the value returned by the script function.
     */
    Object invokeFunction(ScriptFunction function);

    /**
     * Invoke multiple functions which are specified in passed argument.
     * 
     * @param functionProvider
     *            specifies functions to invoke.
     * @return the values returned by the script functions, in invocation order.
     */
    List<Object> invokeFunctions(FunctionProvider functionProvider);

    /**
     * Evaluates specified script to the current engine.
     * 
     * @param scriptProvider
     *            specifies script provider.
     */
    void evaluateScript(ScriptProvider scriptProvider);

    /**
     * @return all bindings of the script.
     */
    List<ScriptFunction> getAllBindings(ScriptProvider scriptProvider);

    /**
     * @return all bindings which match specified regular expression.
     */
    List<ScriptFunction> getAllBindings(ScriptProvider scriptProvider, String regexp);
}
