/*
 * Renders the outcome of the latest platform request for an agent. The label's read-only model is
 * recomputed on every render. It takes the request from the session and ignores it unless it
 * carries a schedule id and belongs to the shown agent. Otherwise it loads that schedule and
 * reports an error message once the schedule's state is ERROR.
 */
package sk.galvoro.diplomovka.amt.web.agent;

import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformRequestState;
import sk.galvoro.diplomovka.amt.web.AMTSession;

public class UpdatingResultsLabel extends Label {

    private static final long serialVersionUID = -1165431456374529856L;

    public UpdatingResultsLabel(String id, AgentVO agent) {
        super(id, new AgentResultsModel(agent));
    }

    private static class AgentResultsModel extends AbstractReadOnlyModel<String> {

        private static final long serialVersionUID = -3555382221600670268L;

        @SpringBean(name = "ScheduleService")
        private ScheduleService service;

        private String message = "";
        private AgentVO agent;

        public AgentResultsModel(AgentVO agent) {
            // The model is not a component, so its SpringBean field is filled by calling the
            // injector explicitly.
            InjectorHolder.getInjector().inject(this);
            this.agent = agent;
        }

        @Override
        public String getObject() {
            AgentPlatformRequest request = AMTSession.get().getRequest();
            if (request == null || request.getScheduleId() == null) {
                return "";
            }

            // A new agent with no id skips this filter and shows the result of whatever request is
            // in the session.
            if (agent.getId() != null && !agent.getId().equals(request.getAgentId())) {
                return "";
            }

            // Once built, an error message is cached and returned without a service call. A
            // non-error state leaves message empty, so the schedule is looked up again on the next
            // render.
            if (!message.equals("")) {
                return message;
            }
            
            ScheduledDeploymentsVO schedule = service.getById(request.getScheduleId());
            if (schedule.getState() == PlatformRequestState.ERROR) {
                message = "Error occured during script run: " + schedule.getException();
            }


            return message;
        }
    }
}
