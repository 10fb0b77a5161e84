/*
 * Holds the ordered list of script functions to call, with replace, single-set and clear
 * operations.
 */
package sk.galvoro.diplomovka.scripting.api;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;

public interface FunctionProvider {

	List<ScriptFunction> getFunctions();

	void setFunction(ScriptFunction function);

	void setFunctions(List<ScriptFunction> functions);

	void clearFunctions();

}
