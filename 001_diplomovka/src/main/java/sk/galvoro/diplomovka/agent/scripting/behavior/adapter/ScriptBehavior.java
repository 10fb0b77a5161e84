/*
 * Exposes the script functions a scripted behaviour invokes when it runs.
 */
package sk.galvoro.diplomovka.agent.scripting.behavior.adapter;

import java.util.List;

import sk.galvoro.diplomovka.scripting.impl.model.ScriptFunction;

public interface ScriptBehavior {

	public List<ScriptFunction> getScriptFunctions();

}
