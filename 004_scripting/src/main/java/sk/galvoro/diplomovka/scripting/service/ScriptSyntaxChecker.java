/*
 * Contract for checking script syntax, reporting failures as ScriptSyntaxError.
 */
package sk.galvoro.diplomovka.scripting.service;

import sk.galvoro.diplomovka.scripting.service.exception.ScriptSyntaxError;

public interface ScriptSyntaxChecker {

    void checkScript(String script) throws ScriptSyntaxError;

}
