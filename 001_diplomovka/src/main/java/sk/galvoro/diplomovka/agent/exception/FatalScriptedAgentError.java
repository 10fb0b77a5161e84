/*
 * Defines an unchecked error that carries a message and the underlying cause.
 */
package sk.galvoro.diplomovka.agent.exception;

public class FatalScriptedAgentError extends RuntimeException {

	private static final long serialVersionUID = -5503125441267314652L;

	public FatalScriptedAgentError(String errorMessage, Throwable t) {
        super(errorMessage, t);
    }
}
