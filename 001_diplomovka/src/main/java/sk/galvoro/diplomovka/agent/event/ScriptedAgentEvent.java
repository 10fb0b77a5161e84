package sk.galvoro.diplomovka.agent.event;

/**
 * Event sent by a scripted agent; it names the agent and the schedule of the request it runs.
 */
public class ScriptedAgentEvent {

    private Long agentId;
    private Long scheduleId;
    private AgentEventType type;

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public AgentEventType getType() {
        return type;
    }

    public void setType(AgentEventType type) {
        this.type = type;
    }
}
