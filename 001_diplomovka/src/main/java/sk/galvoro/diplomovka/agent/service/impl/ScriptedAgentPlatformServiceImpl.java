/*
 * Tracks the agents this service started in a map keyed by agent id, and delegates lifecycle work
 * to the platform using the id's decimal string as the agent name. startAgent builds the agent
 * through the factory and records it only after the platform starts it. stopAgent and
 * changeBehavior require that the id is both deployed in the platform and present in the map.
 * setPlatform and setAgentFactory must be called before any other method.
 */
package sk.galvoro.diplomovka.agent.service.impl;

import jade.core.Agent;

import java.util.HashMap;
import java.util.Map;

import sk.galvoro.diplomovka.agent.factory.ScriptedAgentFactoryBean;
import sk.galvoro.diplomovka.agent.platform.ScriptedAgentPlatform;
import sk.galvoro.diplomovka.agent.scripting.ScriptedAgent;
import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.agent.service.exception.AgentNotFoundException;
import sk.galvoro.diplomovka.agent.service.exception.AgentNotManagedException;

public class ScriptedAgentPlatformServiceImpl implements ScriptedAgentPlatformService {

	private ScriptedAgentPlatform platform;
	private ScriptedAgentFactoryBean agentFactory;
	/**
	 * The map is a plain HashMap. It is read and written only by the synchronized methods, which
	 * share this instance's lock.
	 */
	private Map<Long, ScriptedAgent> managedAgents = new HashMap<>();

    @Override
    public synchronized void changeBehavior(AgentPlatformRequest request) {
        ScriptedAgent agent = getManagedAgent(request);
        agent.setRequest(request);
        agent.changeSourceCode(request.getSourceCode());
    }

	@Override
	public synchronized void startAgent(AgentPlatformRequest request) {
		ScriptedAgent agent = createAgent(request);
		// If the platform fails to start the agent, the exception skips agentWasStarted, so no map
		// entry is created.
		platform.startAgent(String.valueOf(request.getAgentId()), agent);
		agentWasStarted(agent, request);
	}

	@Override
	public synchronized void stopAgent(AgentPlatformRequest request) {
		ScriptedAgent agent = getManagedAgent(request);
		agent.setRequest(request);
		// The map entry is removed only after the platform stop returns; a failed stop leaves the
		// agent recorded as managed.
		platform.stopAgent(String.valueOf(request.getAgentId()));
		agentWasStopped(request);
	}

	@Override
	public synchronized boolean isAgentManaged(Long agentId) {
		try {
			// Only the id matters for the lookup, so an empty source code is passed.
			getManagedAgent(new AgentPlatformRequest(agentId, ""));
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	@Override
	public void startPlatform() {
		platform.start();
	}

	@Override
	public void stopPlatform() {
		platform.stop();
	}

	private void checkIsManaged(Agent agent, AgentPlatformRequest request) {
		if (agent == null) {
			reportAgentNotManagedException(request);
		}
	}

	private void reportAgentNotManagedException(AgentPlatformRequest request) {
		throw new AgentNotManagedException("Agent with id '" + request.getAgentId() + "' is not managed by scripted agent platform");
	}

	/**
	 * The deployed check runs first. An undeployed id raises AgentNotFoundException, while a
	 * deployed but unmapped id raises AgentNotManagedException.
	 */
	private ScriptedAgent getManagedAgent(AgentPlatformRequest request) {
		Long agentId = request.getAgentId();
		checkAgentDeployed(agentId, request);
		ScriptedAgent agent = managedAgents.get(agentId);
		checkIsManaged(agent, request);
		return agent;
	}

	private void checkAgentDeployed(Long agentId, AgentPlatformRequest request) {
		// String.valueOf on a null id yields "null", so a request without an id is checked under
		// that name.
		if (!platform.isAgentDeployed(String.valueOf(agentId))) {
			throw new AgentNotFoundException("Agent with id '" + request.getAgentId() + " was not found in agent platform container.");
		}
	}

	private void agentWasStarted(ScriptedAgent agent, AgentPlatformRequest request) {
		managedAgents.put(request.getAgentId(), agent);
	}

	/**
	 * Each agent comes fresh from the factory with the request and its source code attached before
	 * the platform starts it. The method is protected, so a subclass can supply agents another
	 * way.
	 */
	protected ScriptedAgent createAgent(AgentPlatformRequest request) {
		ScriptedAgent agent = agentFactory.getObject();
		agent.setRequest(request);
		agent.setSourceCode(request.getSourceCode());
		return agent;
	}

	private void agentWasStopped(AgentPlatformRequest request) {
		managedAgents.remove(request.getAgentId());
	}

	public void setPlatform(ScriptedAgentPlatform platform) {
		this.platform = platform;
	}

	public void setAgentFactory(ScriptedAgentFactoryBean agentFactory) {
		this.agentFactory = agentFactory;
	}

}
