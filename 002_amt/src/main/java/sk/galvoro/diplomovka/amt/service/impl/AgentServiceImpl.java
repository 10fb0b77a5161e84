/*
 * Turns the store's agent rows into value objects and back. Reads ask the store for agents with or
 * without their behaviors and wrap each one in an AgentVO or AgentVOExt. Writes pass the VO's
 * domain object to the store and copy the returned id into the VO, so a new agent has its id after
 * save. An unknown id gives null, not an exception.
 */
package sk.galvoro.diplomovka.amt.service.impl;

import java.util.ArrayList;
import java.util.List;

import sk.galvoro.diplomovka.amt.domain.Agent;
import sk.galvoro.diplomovka.amt.domain.Behavior;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;
import sk.galvoro.diplomovka.amt.vo.ext.AgentVOExt;

public class AgentServiceImpl implements AgentService {

    private JdbcStore store;

    @Override
    public AgentVO getById(Long id) {
        Agent agent = store.findAgent(id, false);
        return agent == null ? null : new AgentVO(agent);
    }

    @Override
    public AgentVOExt getByIdWithBehaviors(Long id) {
        Agent agent = store.findAgent(id, true);
        return agent == null ? null : new AgentVOExt(agent);
    }

    @Override
    public List<AgentVO> getAgentsByRuntimeState(RuntimeAgentState state, boolean withBehaviors) {
        List<AgentVO> result = new ArrayList<AgentVO>();
        for (Agent agent : store.findAgentsByState(state, withBehaviors)) {
            result.add(new AgentVO(agent));
        }
        return result;
    }

    @Override
    public List<BehaviorVO> getActiveBehaviors(AgentVO agent) {
        List<BehaviorVO> result = new ArrayList<BehaviorVO>();
        // Only active behaviors of the common types are kept; general configurations such as
        // set-up are dropped even when they are active.
        for (Behavior behavior : store.findBehaviors(agent.getId(), RuntimeBehaviorState.ACTIVE)) {
            if (BehaviorType.common().contains(behavior.getType())) {
                result.add(new BehaviorVO(behavior));
            }
        }
        return result;
    }

    @Override
    public void save(AgentVO agent) {
        // Only the agent's own columns are written; the behaviors inside the domain object are not
        // saved here.
        agent.setId(store.saveAgent(agent.getDomainObject()));
    }

    @Override
    public void delete(AgentVO agent) {
        // The store removes the agent's behaviors before the agent row.
        store.deleteAgent(agent.getId());
    }

    public void setStore(JdbcStore store) {
        this.store = store;
    }
}
