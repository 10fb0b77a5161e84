/*
 * Serializable value object that carries one agent command from the caller to the scripted agent
 * platform service. It holds the agent id, an optional schedule id, a name and the agent's source
 * code. Each constructor fills a growing subset of these fields and leaves the rest null. The
 * service turns the agent id into the platform agent name by decimal string, so id 42 becomes
 * "42". It hands the source code to the agent it creates or changes.
 */
package sk.galvoro.diplomovka.agent.service;

import jade.util.leap.Serializable;

public class AgentPlatformRequest implements Serializable {

	private static final long serialVersionUID = -6341502824247295259L;
	
	private Long agentId;
	private Long scheduleId;
	private String name;
	private String sourceCode;

	public AgentPlatformRequest() {
	}

	public AgentPlatformRequest(Long agentId, String sourceCode) {
		this.agentId = agentId;
		this.sourceCode = sourceCode;
	}

	public AgentPlatformRequest(Long agentId, String sourceCode, String name) {
		this.agentId = agentId;
		this.sourceCode = sourceCode;
		this.name = name;
	}

	public AgentPlatformRequest(Long agentId, String sourceCode, String name, Long scheduleID) {
		this.agentId = agentId;
		this.sourceCode = sourceCode;
		this.name = name;
		this.scheduleId = scheduleID;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(Long scheduleId) {
		this.scheduleId = scheduleId;
	}
	
	

}
