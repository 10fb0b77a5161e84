/*
 * Controls scripted agents by request: start, stop and change an agent's source code, query
 * whether it is managed, and start or stop the platform.
 */
package sk.galvoro.diplomovka.agent.service.api;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;

public interface ScriptedAgentPlatformService {

	void startAgent(AgentPlatformRequest agentPlatformRequest);

	void stopAgent(AgentPlatformRequest agentPlatformRequest);

	void changeBehavior(AgentPlatformRequest agentPlatformRequest);

	boolean isAgentManaged(Long id);

	void startPlatform();

	void stopPlatform();

}
