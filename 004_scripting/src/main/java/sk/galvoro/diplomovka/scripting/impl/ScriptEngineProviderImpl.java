/*
 * Looks up a JSR-223 script engine by name once, at construction, and hands that single engine,
 * its context and its Invocable view to callers. Bindings added here go into the engine scope, so
 * every script evaluated on the same engine sees them.
 */
package sk.galvoro.diplomovka.scripting.impl;

import javax.script.Bindings;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import sk.galvoro.diplomovka.scripting.api.ScriptEngineProvider;
import sk.galvoro.diplomovka.scripting.exception.EngineNotSupportedException;

public class ScriptEngineProviderImpl implements ScriptEngineProvider {
    private ScriptEngine engine;

    public ScriptEngineProviderImpl(String engineId) {
        ScriptEngineManager mgr = new ScriptEngineManager();
        // getEngineByName returns null when no engine has this name; getInvocableEngine then
        // throws EngineNotSupportedException and the other calls here NullPointerException.
        engine = mgr.getEngineByName(engineId);
    }

    @Override
    public ScriptEngine getScriptEngine() {
        return engine;
    }

    @Override
    public Invocable getInvocableEngine() {
        if (engine instanceof Invocable) {
            // Returns the same engine object cast, not a wrapper, so evaluation and invocation
            // share one state.
            return (Invocable) engine;
        }
        throw getNotSupportedEngineException();
    }

    /**
     * A new exception is built on each call, and its message embeds the engine's toString.
     */
    private EngineNotSupportedException getNotSupportedEngineException() {
        return new EngineNotSupportedException("The specified script engine '" + engine + "'"
                        + "doesn't allow to invoke functions/procedures from the script. \n"
                        + "This ability of script engine is mandatory for script4jade framework.\n"
                        + "Thus can't continue...");
    }

    @Override
    public ScriptContext getScriptContext() {
        return engine.getContext();
    }

    public void setContext(ScriptContext context) {
        // Replacing the context also changes which engine-scope bindings addBinding and
        // getScriptContext work with from then on.
        engine.setContext(context);
    }

    @Override
    public void addBinding(String key, Object value) {
        Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
        bindings.put(key, value);

    }

}
