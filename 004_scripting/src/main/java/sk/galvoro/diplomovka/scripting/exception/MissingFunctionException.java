package sk.galvoro.diplomovka.scripting.exception;

/**
 * Exception which is thrown if the script method which was expected does not
 * exists in the engine.
 * 
 */
public class MissingFunctionException extends RuntimeException {

	private static final long serialVersionUID = 4599097522334224482L;

	/**
	 * ScriptInvokerImpl passes the engine's NoSuchMethodException as the cause.
	 */
	public MissingFunctionException(String reason, Exception e) {
		super(reason, e);
	}
}
