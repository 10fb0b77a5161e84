package sk.galvoro.diplomovka.scripting.api;

/**
 * Implemented by objects that need an invoker set before they are used.
 */
public interface ScriptInvokerAware {

	/**
	 * Sets script invoker to the object.
	 * 
	 * @param invoker
	 *            the script invoker to use.
	 */
	void setScriptInvoker(ScriptInvoker invoker);

}
