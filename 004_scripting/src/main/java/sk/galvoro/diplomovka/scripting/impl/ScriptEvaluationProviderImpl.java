/*
 * Evaluates a script through an invoker only the first time it is asked, tracking that in one flag
 * until setForcedEvaluation clears it.
 */
package sk.galvoro.diplomovka.scripting.impl;

import sk.galvoro.diplomovka.scripting.api.ScriptEvaluationProvider;
import sk.galvoro.diplomovka.scripting.api.ScriptInvoker;
import sk.galvoro.diplomovka.scripting.api.ScriptProvider;

public class ScriptEvaluationProviderImpl implements ScriptEvaluationProvider {
    private boolean evaluated = false;

    @Override
    public void evaluateScript(ScriptInvoker invoker, ScriptProvider provider) {
        // The flag is not tied to the provider, so a later call with another script is skipped
        // too. If evaluation throws, the flag stays unset.
        if (!wasEvaluated()) {
            invoker.evaluateScript(provider);
            setWasEvaluated();
        }
    }

    @Override
    public void setForcedEvaluation() {
        setWasNotEvaluated();

    }

    private boolean wasEvaluated() {
        return evaluated;
    }

    private void setWasEvaluated() {
        this.evaluated = true;
    }

    private void setWasNotEvaluated() {
        this.evaluated = false;
    }

}
