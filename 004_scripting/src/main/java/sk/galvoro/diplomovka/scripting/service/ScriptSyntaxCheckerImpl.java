/*
 * Checks syntax by wrapping the script text in a StringScriptProvider and evaluating it through
 * the injected invoker, turning any ScriptEvaluationException into a ScriptSyntaxError.
 */
package sk.galvoro.diplomovka.scripting.service;

import sk.galvoro.diplomovka.scripting.api.ScriptInvoker;
import sk.galvoro.diplomovka.scripting.exception.ScriptEvaluationException;
import sk.galvoro.diplomovka.scripting.impl.StringScriptProvider;
import sk.galvoro.diplomovka.scripting.service.exception.ScriptSyntaxError;

public class ScriptSyntaxCheckerImpl implements ScriptSyntaxChecker {

    /**
     * Must be set through setInvoker before checkScript is called.
     */
    private ScriptInvoker invoker;

    @Override
    public void checkScript(String script) throws ScriptSyntaxError {
        StringScriptProvider provider = new StringScriptProvider(script);

        try {
            invoker.evaluateScript(provider);
        } catch (ScriptEvaluationException e) {
            // Only the evaluation exception's cause is carried over.
            throw new ScriptSyntaxError(e.getCause());
        }
    }

    public void setInvoker(ScriptInvoker invoker) {
        this.invoker = invoker;
    }

}
