package sk.galvoro.diplomovka.scripting.exception;

/**
 * Exception which is thrown if the current engine doesn't support an interface
 * which is needed by script*Jade.
 * 
 */
public class EngineNotSupportedException extends RuntimeException {

	private static final long serialVersionUID = 3378813399129872227L;
	/**
	 * Thrown when the engine is not Invocable; the message names the engine.
	 */
	public EngineNotSupportedException(String string) {
		super(string);
	}

}
