/*
 * Bean holding one stored agent with its runtime state, its creating user and the behaviors it
 * owns. Behavior points back through its own agent property, and neither setter updates the other
 * side.
 */
package sk.galvoro.diplomovka.amt.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;

/**
 * An agent as stored, with its behaviors and general configurations.
 */
public class Agent implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private RuntimeAgentState state;
    private User createdBy;
    /**
     * Starts as an empty list, so behaviors can be added to a new agent without a null check. The
     * getter hands out this same list, so adding to it changes the agent, and setBehaviors can
     * replace it with null.
     */
    private List<Behavior> behaviors = new ArrayList<Behavior>();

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

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public List<Behavior> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(List<Behavior> behaviors) {
        this.behaviors = behaviors;
    }
}
