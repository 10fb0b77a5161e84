/*
 * Bean holding one stored behavior or general configuration: its type, runtime state, optional
 * timeout and source code, plus the modifying user and the Agent that owns it.
 */
package sk.galvoro.diplomovka.amt.domain;

import java.io.Serializable;

import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;

/**
 * A behavior or a general configuration of an agent, as stored.
 */
public class Behavior implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    /**
     * type and state are enums, so only their declared constants or null can be stored.
     */
    private BehaviorType type;
    private RuntimeBehaviorState state;
    /**
     * A Long rather than a long, so a behavior can have no timeout at all (null).
     */
    private Long timeout;
    private String sourceCode;
    private User modifiedBy;
    /**
     * Back-reference to the owner. Setting it does not add this behavior to Agent.behaviors, so
     * both sides must be set to stay consistent.
     */
    private Agent agent;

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

    public User getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(User modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Agent getAgent() {
        return agent;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }
}
