/*
 * Holds one platform request for the UI layer and converts it to and from the ScheduledDeployments
 * domain object. Both directions copy the fields one to one and convert the user and the agent
 * through their own VOs, keeping null as null. A new request starts as SENT with no id, so its
 * first save inserts it and fills in the id.
 */
package sk.galvoro.diplomovka.amt.vo;

import java.util.Date;

import sk.galvoro.diplomovka.amt.domain.ScheduledDeployments;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformAction;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformRequestState;

/**
 * A request sent to the agent platform: what was asked, by whom, for which agent, and how it
 * ended. The duration is in milliseconds.
 */
public class ScheduledDeploymentsVO implements Identifiable<ScheduledDeployments> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private PlatformAction action;
    private PlatformRequestState state;
    private Date initialized;
    private Long duration;
    private String exception;
    private UserVO scheduledBy;
    private AgentVO scheduledFor;

    /**
     * A new request, sent by the given user.
     */
    public ScheduledDeploymentsVO(UserVO scheduledBy) {
        this.scheduledBy = scheduledBy;
        // The action, the agent and the time are left null for the caller to set.
        this.state = PlatformRequestState.SENT;
    }

    public ScheduledDeploymentsVO(ScheduledDeployments schedule) {
        id = schedule.getId();
        action = schedule.getAction();
        state = schedule.getState();
        // Kept as the object given; the store supplies a Timestamp.
        initialized = schedule.getInitialized();
        duration = schedule.getDuration();
        exception = schedule.getException();
        scheduledBy = schedule.getScheduledBy() == null ? null : new UserVO(schedule.getScheduledBy());
        // The agent is built without behaviors when the store loaded it without them, as the store
        // does for schedules.
        scheduledFor = schedule.getScheduledFor() == null ? null : new AgentVO(schedule.getScheduledFor());
    }

    @Override
    public ScheduledDeployments getDomainObject() {
        ScheduledDeployments schedule = new ScheduledDeployments();
        schedule.setId(id);
        schedule.setAction(action);
        schedule.setState(state);
        schedule.setInitialized(initialized);
        schedule.setDuration(duration);
        schedule.setException(exception);
        schedule.setScheduledBy(scheduledBy == null ? null : scheduledBy.getDomainObject());
        // This carries the agent's behaviors too, but the store writes only the agent's id.
        schedule.setScheduledFor(scheduledFor == null ? null : scheduledFor.getDomainObject());
        return schedule;
    }

    @Override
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

    public UserVO getScheduledBy() {
        return scheduledBy;
    }

    public void setScheduledBy(UserVO scheduledBy) {
        this.scheduledBy = scheduledBy;
    }

    public AgentVO getScheduledFor() {
        return scheduledFor;
    }

    public void setScheduledFor(AgentVO scheduledFor) {
        this.scheduledFor = scheduledFor;
    }
}
