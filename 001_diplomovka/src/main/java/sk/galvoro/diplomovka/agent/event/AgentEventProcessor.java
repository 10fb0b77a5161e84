/*
 * Declares an empty class; ScriptedAgent uses it only to name its event logger.
 */
package sk.galvoro.diplomovka.agent.event;

public class AgentEventProcessor {


}
