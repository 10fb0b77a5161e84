package sk.galvoro.diplomovka.scripting.exception;

/**
 * Exception which is thrown if the script location does not exits or was not specified. (null value)
 * 
 */
public class ScriptNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1734931428275389592L;

	/**
	 * Thrown when the provider is null or its getScript() returns null.
	 */
	public ScriptNotFoundException(String reason) {
		super(reason);
	}
}
