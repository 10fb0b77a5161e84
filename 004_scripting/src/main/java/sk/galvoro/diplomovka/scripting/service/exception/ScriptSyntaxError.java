/*
 * Checked exception raised when a script fails the syntax check, wrapping the underlying failure.
 */
package sk.galvoro.diplomovka.scripting.service.exception;

public class ScriptSyntaxError extends Exception {

    private static final long serialVersionUID = 6275903181288981349L;

    public ScriptSyntaxError(Throwable cause) {
        super(cause);
    }

}
