package sk.galvoro.diplomovka.scripting.api;

import java.io.InputStreamReader;

/**
 * Abstraction for providing an InputStreamReader to the evaluator.
 * User must implement ScriptProvider to provide a new possibility to read scripts.
 * 
 *
 */
public interface ScriptProvider {
    /**
     * The implementations here build a new reader on every call.
     */
    InputStreamReader getScript();
}
