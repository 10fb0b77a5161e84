/*
 * Registers one ScheduleHandler per AgentEventType on the event service. Each handler looks up the
 * ScheduledDeployments record named by the event and settles its state. registerHandlers needs
 * both setters called first, and the handlers read scheduleService each time an event arrives.
 */
package sk.galvoro.diplomovka.amt.jadesupport.event;

import java.util.Date;

import sk.galvoro.diplomovka.agent.event.AgentEventType;
import sk.galvoro.diplomovka.agent.event.ScriptedAgentEvent;
import sk.galvoro.diplomovka.agent.event.ScriptedErrorEvent;
import sk.galvoro.diplomovka.agent.service.api.AgentEventHandler;
import sk.galvoro.diplomovka.agent.service.api.AgentEventService;
import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformRequestState;

/**
 * Registers on the platform's event service the handlers that record what became of each request
 * on its ScheduledDeployments record: started or stopped makes a sent request DONE, a failure
 * makes it ERROR with the script's error.
 */
public class AMTHandlerRegistrator {

    private AgentEventService eventService;
    private ScheduleService scheduleService;

    public void registerHandlers() {
        for (AgentEventType type : AgentEventType.values()) {
            eventService.registerEventHandler(new ScheduleHandler(type));
        }
    }

    private class ScheduleHandler implements AgentEventHandler {

        private final AgentEventType type;

        ScheduleHandler(AgentEventType type) {
            this.type = type;
        }

        @Override
        public AgentEventType getHandledType() {
            return type;
        }

        @Override
        public void handleEvent(ScriptedAgentEvent event) {
            ScheduledDeploymentsVO schedule = event.getScheduleId() == null ? null : scheduleService.getById(event.getScheduleId());
            if (schedule == null) {
                return;
            }
            // The branch is chosen by the event's class, not by its type, and an error overwrites
            // the record whatever its state. String.valueOf stores the Throwable's toString, its
            // class name with its message.
            if (event instanceof ScriptedErrorEvent) {
                schedule.setState(PlatformRequestState.ERROR);
                schedule.setException(String.valueOf(((ScriptedErrorEvent) event).getException()));
            } else if (schedule.getState() == PlatformRequestState.SENT) {
                schedule.setState(PlatformRequestState.DONE);
            } else {
                // A record that is not SENT, for example already DONE or ERROR, is left untouched,
                // so a second start or stop event cannot reset it or time it again.
                return;
            }
            // Gives milliseconds since initialized, which must not be null; for example,
            // initialized.getTime() of 5000 and a current time of 6250 give 1250.
            schedule.setDuration(new Date().getTime() - schedule.getInitialized().getTime());
            scheduleService.save(schedule);
        }
    }

    public void setEventService(AgentEventService eventService) {
        this.eventService = eventService;
    }

    public void setScheduleService(ScheduleService scheduleService) {
        this.scheduleService = scheduleService;
    }
}
