/*
 * Lists agent lifecycle events; ScriptedAgent sends the STARTED and STOPPED events.
 */
package sk.galvoro.diplomovka.agent.event;

public enum AgentEventType {
    AGENT_STARTED, AGENT_FAILED, AGENT_STOPPED;
}
