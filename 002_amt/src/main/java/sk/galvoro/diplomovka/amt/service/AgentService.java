package sk.galvoro.diplomovka.amt.service;

import java.util.List;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.vo.ext.AgentVOExt;

public interface AgentService {

    /**
     * The agent without its behaviors, or null.
     */
    AgentVO getById(Long id);

    AgentVOExt getByIdWithBehaviors(Long id);

    List<AgentVO> getAgentsByRuntimeState(RuntimeAgentState state, boolean withBehaviors);

    /**
     * The saved active behaviors of the agent, general configurations aside.
     */
    List<BehaviorVO> getActiveBehaviors(AgentVO agent);

    /**
     * Saves the agent itself, not its behaviors; a new agent gets its id.
     */
    void save(AgentVO agent);

    /**
     * Deletes the agent with its behaviors.
     */
    void delete(AgentVO agent);
}
