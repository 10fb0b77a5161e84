package sk.galvoro.diplomovka.scripting.api;

import javax.script.Invocable;
import javax.script.ScriptEngine;

/**
 * Base interface which defines collaboration between scripting evaluator and an
 * engine instance.
 * 
 */
public interface ScriptEngineProvider extends ScriptContextAware {
    /**
     * Get a scripting integration used by a particular system.
     *
     */
    public ScriptEngine getScriptEngine();

    /**
     * Same engine seen as Invocable, which is required to call script functions by name from Java.
     */
    public Invocable getInvocableEngine();
}
