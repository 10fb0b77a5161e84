package sk.galvoro.diplomovka.script.generator.data;

/**
 * Enum for supported scripting languages.
 *
 *
 */
public enum ScriptType {
    /**
     * Keys of the service's builder map; a constant with no configured builder fails with
     * UnsupportedScriptTypeException.
     */
    JAVASCRIPT,
    RUBY;
}
