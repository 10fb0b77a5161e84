package sk.galvoro.diplomovka.scripting.exception;

import javax.script.ScriptException;

/**
 * Exception which is thrown if there is a problem with evaluating the script.
 * 
 */
public class ScriptEvaluationException extends RuntimeException {

	private static final long serialVersionUID = 178617498248277843L;
	public ScriptEvaluationException(String reason) {
		super(reason);
	}

	/**
	 * Wraps the engine's ScriptException so evaluation failures reach callers as unchecked
	 * exceptions.
	 */
	public ScriptEvaluationException(String reason, ScriptException e) {
		super(reason, e);
	}
}
