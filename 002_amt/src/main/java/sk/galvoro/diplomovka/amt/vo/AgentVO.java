/*
 * Holds an agent for the UI layer and converts it to and from the Agent domain object. Loading
 * splits the agent's behaviors by type: common types go into an ordered list, and every other type
 * goes into a map with at most one behavior per type. Each loaded behavior points back to this VO.
 * getDomainObject rebuilds one Agent holding the behaviors from both, each pointing to that new
 * Agent.
 */
package sk.galvoro.diplomovka.amt.vo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import sk.galvoro.diplomovka.amt.domain.Agent;
import sk.galvoro.diplomovka.amt.domain.Behavior;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;

/**
 * An agent with its behaviors (cyclic, one-shot, ticker, waker) and its general configurations
 * (set-up, take-down, common code), kept by type.
 */
public class AgentVO implements Identifiable<Agent> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private RuntimeAgentState state;
    private UserVO createdBy;
    /**
     * Behaviors whose type is in BehaviorType.common(), kept in the order the agent held them.
     */
    private List<BehaviorVO> behaviors = new ArrayList<BehaviorVO>();
    /**
     * The remaining types, keyed by type; a second behavior of the same type replaces the first.
     * The EnumMap iterates in the enum's declaration order.
     */
    protected Map<BehaviorType, BehaviorVO> generalBehaviors = new EnumMap<BehaviorType, BehaviorVO>(BehaviorType.class);

    /**
     * A new agent, stopped.
     */
    public AgentVO(UserVO createdBy) {
        // The id stays null, so saving this VO inserts a new row.
        this.createdBy = createdBy;
        this.state = RuntimeAgentState.STOPPED;
    }

    public AgentVO(Agent agent) {
        id = agent.getId();
        name = agent.getName();
        description = agent.getDescription();
        state = agent.getState();
        createdBy = agent.getCreatedBy() == null ? null : new UserVO(agent.getCreatedBy());
        for (Behavior behavior : agent.getBehaviors()) {
            BehaviorVO behaviorVO = new BehaviorVO(behavior);
            // The back-reference lets BehaviorVO.getDomainObject rebuild the owning agent.
            behaviorVO.setAgent(this);
            if (BehaviorType.common().contains(behavior.getType())) {
                behaviors.add(behaviorVO);
            } else {
                generalBehaviors.put(behavior.getType(), behaviorVO);
            }
        }
    }

    @Override
    public Agent getDomainObject() {
        Agent agent = new Agent();
        agent.setId(id);
        agent.setName(name);
        agent.setDescription(description);
        agent.setState(state);
        agent.setCreatedBy(createdBy == null ? null : createdBy.getDomainObject());
        for (BehaviorVO behavior : behaviors) {
            agent.getBehaviors().add(behavior.toDomainObject(agent));
        }
        for (BehaviorVO behavior : generalBehaviors.values()) {
            agent.getBehaviors().add(behavior.toDomainObject(agent));
        }
        return agent;
    }

    public void addCommonBehavior(BehaviorVO behavior) {
        // Neither the behavior's type nor its agent is checked or set here.
        behaviors.add(behavior);
    }

    public List<BehaviorVO> getBehaviors() {
        return behaviors;
    }

    public List<BehaviorVO> getActiveBehaviors() {
        // Only the list is searched, so general configurations are never included.
        List<BehaviorVO> result = new ArrayList<BehaviorVO>();
        for (BehaviorVO behavior : behaviors) {
            if (behavior.getState() == RuntimeBehaviorState.ACTIVE) {
                result.add(behavior);
            }
        }
        return result;
    }

    public Collection<BehaviorVO> getGeneralBehaviors() {
        // A live view of the map's values, in type order.
        return generalBehaviors.values();
    }

    public BehaviorVO getSetupConfig() {
        // Returns null when the agent has no set-up behavior; the same holds for the two getters
        // below.
        return generalBehaviors.get(BehaviorType.SET_UP);
    }

    public BehaviorVO getTakedownConfig() {
        return generalBehaviors.get(BehaviorType.TAKE_DOWN);
    }

    public BehaviorVO getCommonConfig() {
        return generalBehaviors.get(BehaviorType.COMMON);
    }

    public boolean isStarted() {
        return state == RuntimeAgentState.STARTED;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RuntimeAgentState getState() {
        return state;
    }

    public void setState(RuntimeAgentState state) {
        this.state = state;
    }

    public UserVO getCreatedBy() {
        return createdBy;
    }
}
