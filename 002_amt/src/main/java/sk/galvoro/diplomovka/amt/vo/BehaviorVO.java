package sk.galvoro.diplomovka.amt.vo;

import sk.galvoro.diplomovka.amt.domain.Agent;
import sk.galvoro.diplomovka.amt.domain.Behavior;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;

/**
 * A behavior or a general configuration of an agent. Two saved behaviors are equal when their ids
 * are.
 */
public class BehaviorVO implements Identifiable<Behavior> {

    private static final long serialVersionUID = 1L;

    /**
     * Descriptions longer than this are cut by getShortDescription.
     */
    private static final int SHORT_DESCRIPTION_SIZE = 50;

    private Long id;
    private String name;
    private String description;
    private BehaviorType type;
    private RuntimeBehaviorState state;
    private Long timeout;
    private String sourceCode;
    private UserVO modifiedBy;
    private AgentVO agent;

    /**
     * A new behavior, inactive.
     */
    public BehaviorVO(UserVO modifiedBy) {
        this.modifiedBy = modifiedBy;
        // The id is null, so the first save inserts a row.
        this.state = RuntimeBehaviorState.INACTIVE;
    }

    /**
     * The agent is not taken over; the agent that holds this behavior sets itself.
     */
    public BehaviorVO(Behavior behavior) {
        id = behavior.getId();
        name = behavior.getName();
        description = behavior.getDescription();
        type = behavior.getType();
        state = behavior.getState();
        timeout = behavior.getTimeout();
        sourceCode = behavior.getSourceCode();
        // A null modifier stays null rather than failing.
        modifiedBy = behavior.getModifiedBy() == null ? null : new UserVO(behavior.getModifiedBy());
    }

    @Override
    public Behavior getDomainObject() {
        // The agent's domain object already holds its own copy of this behavior, so the returned
        // Behavior and the one inside its agent are separate objects. With no agent, AGENT_ID is
        // saved as null.
        return toDomainObject(agent == null ? null : agent.getDomainObject());
    }

    /**
     * Package-private so that AgentVO can pass the Agent it is building as the owner.
     */
    Behavior toDomainObject(Agent owner) {
        Behavior behavior = new Behavior();
        behavior.setId(id);
        behavior.setName(name);
        behavior.setDescription(description);
        behavior.setType(type);
        behavior.setState(state);
        behavior.setTimeout(timeout);
        behavior.setSourceCode(sourceCode);
        behavior.setModifiedBy(modifiedBy == null ? null : modifiedBy.getDomainObject());
        behavior.setAgent(owner);
        return behavior;
    }

    public boolean isActive() {
        return state == RuntimeBehaviorState.ACTIVE;
    }

    public String getShortDescription() {
        // A 60-character description gives its first 50 characters plus "...", 53 in all. A
        // description of 50 characters or fewer, or null, comes back unchanged.
        if (description == null || description.length() <= SHORT_DESCRIPTION_SIZE) {
            return description;
        }
        return description.substring(0, SHORT_DESCRIPTION_SIZE) + "...";
    }

    @Override
    public boolean equals(Object obj) {
        // An unsaved behavior equals only itself. A saved one never equals an unsaved one, since
        // id.equals(null) is false.
        if (id == null || !(obj instanceof BehaviorVO)) {
            return this == obj;
        }
        return id.equals(((BehaviorVO) obj).getId());
    }

    @Override
    public int hashCode() {
        // Matches equals: identity until saved, then the id's hash. Setting the id changes the
        // hash, so a behavior must not sit in a hash set or be a map key when it is saved.
        return id == null ? System.identityHashCode(this) : id.hashCode();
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

    public BehaviorType getType() {
        return type;
    }

    public void setType(BehaviorType type) {
        this.type = type;
    }

    public RuntimeBehaviorState getState() {
        return state;
    }

    public void setState(RuntimeBehaviorState state) {
        this.state = state;
    }

    public Long getTimeout() {
        return timeout;
    }

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public UserVO getModifiedBy() {
        return modifiedBy;
    }

    public AgentVO getAgent() {
        return agent;
    }

    public void setAgent(AgentVO agent) {
        this.agent = agent;
    }
}
