/*
 * Declares the logging and script-replacement calls that a scripted agent offers.
 */
package sk.galvoro.diplomovka.agent.scripting;

public interface IScriptedAgent {
    void print(String message);
    void printDebug(String message);
    void printError(String message);
    void printWarning(String message);
    void changeSourceCode(String script);
}
