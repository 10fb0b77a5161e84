/*
 * Bean recording one request to the agent platform. It holds the action requested, its processing
 * state, when it started and how long it took, the error text if it failed, who scheduled it and
 * for which agent.
 */
package sk.galvoro.diplomovka.amt.domain;

import java.io.Serializable;
import java.util.Date;

import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformAction;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformRequestState;

/**
 * A request sent to the agent platform, as stored.
 */
public class ScheduledDeployments implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private PlatformAction action;
    private PlatformRequestState state;
    /**
     * A mutable Date, stored and returned by reference, so changing the object obtained from
     * getInitialized alters this record.
     */
    private Date initialized;
    /**
     * Boxed, so it can be null.
     */
    private Long duration;
    /**
     * Only text is kept, not a Throwable, so stack traces and cause chains are not stored here.
     */
    private String exception;
    private User scheduledBy;
    private Agent scheduledFor;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PlatformAction getAction() {
        return action;
    }

    public void setAction(PlatformAction action) {
        this.action = action;
    }

    public PlatformRequestState getState() {
        return state;
    }

    public void setState(PlatformRequestState state) {
        this.state = state;
    }

    public Date getInitialized() {
        return initialized;
    }

    public void setInitialized(Date initialized) {
        this.initialized = initialized;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public User getScheduledBy() {
        return scheduledBy;
    }

    public void setScheduledBy(User scheduledBy) {
        this.scheduledBy = scheduledBy;
    }

    public Agent getScheduledFor() {
        return scheduledFor;
    }

    public void setScheduledFor(Agent scheduledFor) {
        this.scheduledFor = scheduledFor;
    }
}
