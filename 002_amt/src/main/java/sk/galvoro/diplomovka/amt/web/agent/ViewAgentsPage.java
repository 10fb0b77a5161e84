/*
 * Lists agents split by runtime state, with one panel for started agents and one for stopped
 * agents. It also offers links back home and to a blank agent form. Both lists come from the agent
 * service once, at construction.
 */
package sk.galvoro.diplomovka.amt.web.agent;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.web.HomePage;
import sk.galvoro.diplomovka.amt.web.SecureBasePage;
import sk.galvoro.diplomovka.amt.web.custom.data.AgentDataViewPanel;

public class ViewAgentsPage extends SecureBasePage {


    @SpringBean(name = "AgentService")
    AgentService agentService;

    public ViewAgentsPage() {
        // The same false argument is passed to both queries, so the two panels differ only in the
        // runtime state requested.
        add(new AgentDataViewPanel("startedAgentsPanel", getStartedAgents()));
        add(new AgentDataViewPanel("stoppedAgentsPanel", getStoppedAgents()));
        add(getBackButton());
        add(getNewAgentButton());
    }

    protected void startAgent() {
        checkAtLeastOneBehaviorStarted();
    }


    private void checkAtLeastOneBehaviorStarted() {
    }

    private List<AgentVO> getStoppedAgents() {
        return agentService.getAgentsByRuntimeState(RuntimeAgentState.STOPPED, false);
    }

    private Component getNewAgentButton() {
        // The link carries no page parameters, so ManageAgentPage finds no agent id and opens a
        // new agent for the session user.
        return new BookmarkablePageLink("addAgent", ManageAgentPage.class);
    }

    private Component getBackButton() {
        return new BookmarkablePageLink("back", HomePage.class);
    }

    private List<AgentVO> getStartedAgents() {
        return agentService.getAgentsByRuntimeState(RuntimeAgentState.STARTED, false);
    }
}
