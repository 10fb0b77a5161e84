/*
 * Exposes a script context and lets callers add named values to it.
 */
package sk.galvoro.diplomovka.scripting.api;

import javax.script.ScriptContext;

public interface ScriptContextAware {
    ScriptContext getScriptContext();
    void addBinding(String key, Object value);
}
