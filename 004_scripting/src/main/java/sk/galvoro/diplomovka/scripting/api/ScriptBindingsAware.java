/*
 * Lists the names bound after a script's provider is evaluated, either all of them or only those
 * matching a regular expression.
 */
package sk.galvoro.diplomovka.scripting.api;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;

public interface ScriptBindingsAware {

	List<ScriptFunction> getAllBindings(ScriptProvider scriptProvider);

	List<ScriptFunction> getAllBindings(ScriptProvider scriptProvider, String regexp);
}
