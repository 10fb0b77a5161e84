package sk.galvoro.diplomovka.script.generator.exception;

/**
 * Exception handling unsupported script types. Raised if user try to build
 * script for unsupported scripting language.
 *
 *
 */
public class UnsupportedScriptTypeException extends RuntimeException {
    private static final long serialVersionUID = 3270644407044234666L;

    /**
     * Unchecked, so callers compile without catching it even where the service methods declare it.
     */
    public UnsupportedScriptTypeException(String reason) {
        super(reason);
    }
}
