/*
 * Creates or edits one agent. When the page parameters carry an agent id, the constructor loads
 * that agent with its behaviors; otherwise it starts a new agent owned by the session user. It
 * then builds a form bound to the agent, with panels for credentials, behaviors and general
 * configurations, plus action buttons. On save, the page compares the edited runtime state with
 * the saved one; when they differ it asks the Jade runtime service to launch or stop the agent
 * before persisting, and stores the returned request in the session. Links that create behaviors
 * need a persisted agent id, so they stay disabled until the first save.
 */
package sk.galvoro.diplomovka.amt.web.agent;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.amt.jadesupport.JadeDeployException;
import sk.galvoro.diplomovka.amt.jadesupport.JadeRuntimeService;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.vo.ext.AgentVOExt;
import sk.galvoro.diplomovka.amt.web.SecureBasePage;
import sk.galvoro.diplomovka.amt.web.agent.script.GeneratedScriptPage;
import sk.galvoro.diplomovka.amt.web.behavior.ManageCommonBehaviorPage;
import sk.galvoro.diplomovka.amt.web.behavior.ManageGeneralConfigPage;
import sk.galvoro.diplomovka.amt.web.custom.confirm.ConfirmationButton;
import sk.galvoro.diplomovka.amt.web.custom.credentials.CredentialsPanel;
import sk.galvoro.diplomovka.amt.web.custom.data.AgentDataViewPanel;
import sk.galvoro.diplomovka.amt.web.custom.data.BehaviorDataViewPanel;
import sk.galvoro.diplomovka.amt.web.custom.data.ConfigurationDataViewPanel;
import sk.galvoro.diplomovka.amt.web.custom.error.ScriptErrorPanel;
import sk.galvoro.diplomovka.script.generator.data.ScriptType;
import sk.galvoro.diplomovka.script.generator.exception.UnsupportedScriptTypeException;
import sk.galvoro.diplomovka.script.generator.service.ScriptGeneratorService;

public class ManageAgentPage extends SecureBasePage {

    /**
     * Parameter key under which the behavior links pass the owning agent id to the behavior pages.
     */
    public static final String BEHAVIOR_TO_AGENT_MAPPING = "BEHAVIOR.AGENT_FK";
    @SpringBean(name = "AgentService")
    private AgentService agentService;
    @SpringBean(name = "jadeService")
    private JadeRuntimeService jadeService;
    @SpringBean(name = "scriptGeneratorService")
    private ScriptGeneratorService scriptGenerator;
    /**
     * The single agent instance edited by the whole page: every button and panel reads it, and the
     * form model writes into it.
     */
    private AgentVOExt agent;

    public ManageAgentPage(PageParameters params) {
        setAgent(params);
        fillPage();
    }

    /**
     * Both branches leave agent non-null. A missing id parameter means a new agent created for the
     * current session user.
     */
    private void setAgent(PageParameters params) {
        if (params.containsKey(AgentDataViewPanel.AGENT_ID_PAGE_PARAM)) {
            agent = getAgentByParam(params);
        } else {
            agent = new AgentVOExt(getSession().getUser());
        }
    }

    private AgentVOExt getAgentByParam(PageParameters params) {
        return agentService.getByIdWithBehaviors(params.getAsLong(AgentDataViewPanel.AGENT_ID_PAGE_PARAM));
    }

    private AgentVOExt getAgent() {
        return agent;
    }

    /**
     * The heading and the script error panel go on the page itself. Every other control goes
     * inside the agent form, so it shares the form's model and submission.
     */
    private void fillPage() {
        Form<AgentVO> form = getAgentForm(getAgent());

        addHeading();
        add(form);
        addCredentialsPanel(form);
        addBehaviors(form);
        addGeneralBehaviors(form);
        addSaveButton(form);
        addViewScriptButton(form);
        addBackButton(form);
        addNewBehaviorButton(form);
        addDeleteAgentButton(form);
        addSetupButton(form);
        addTakedownButton(form);
        addCommonButton(form);
        displayAgentState();
    }

    private void displayAgentState() {
        add(new ScriptErrorPanel("scriptOutputPanel", getAgent(), getAgent().wasStarted()));
    }

    private void addViewScriptButton(Form<AgentVO> form) {
        form.add(getViewScriptButton());
    }

    private Component getViewScriptButton() {
        // Generates a JavaScript script for the agent, stores it in the session and shows it on
        // the generated-script page. This button keeps normal form processing, so the edited
        // fields reach the agent before the script is generated.
        return new Button("viewScript") {
            private static final long serialVersionUID = -3885723379542849934L;

            @Override
            public void onSubmit() {
                addGeneratedScriptToSession();
                setResponsePage(GeneratedScriptPage.class);
            }

            private void addGeneratedScriptToSession() {
                try {
                    ManageAgentPage.this.getSession().setGeneratedScript(getGeneratedScript());
                } catch (UnsupportedScriptTypeException e) {
                    error(e.getMessage());

                }
            }

            private String getGeneratedScript() throws UnsupportedScriptTypeException {
                return scriptGenerator.generateScript(getAgent(), ScriptType.JAVASCRIPT);

            }
        };
    }

    private void addCommonButton(Form<AgentVO> form) {
        form.add(getCommonButton());
    }

    private Component getCommonButton() {
        BookmarkablePageLink<BehaviorVO> link = getLinkToGeneralBehavior(BehaviorType.COMMON, "common");
        link.setVisible(isCommonButtonVisible());
        link.setEnabled(isAgentPersisted());
        return link;
    }

    /**
     * The link is shown when there is no common configuration or its source code is an empty
     * string. The set-up and take-down links test only for null.
     */
    private boolean isCommonButtonVisible() {
        return getAgent().getCommonConfig() == null || getAgent().getCommonConfig().getSourceCode()
                .isEmpty();
    }

    private void addTakedownButton(Form<AgentVO> form) {
        form.add(getTakeDownButton());
    }

    private Component getTakeDownButton() {
        // The take-down link appears only while the agent has no take-down configuration, so it
        // disappears once one exists.
        boolean isVisible = getAgent().getTakedownConfig() == null;
        BookmarkablePageLink<BehaviorVO> link = getLinkToGeneralBehavior(BehaviorType.TAKE_DOWN, "takeDown");
        link.setVisible(isVisible);
        link.setEnabled(isAgentPersisted());
        return link;
    }

    private void addSetupButton(Form<AgentVO> form) {
        form.add(getSetupButton());
    }

    private Component getSetupButton() {
        boolean isVisible = getAgent().getSetupConfig() == null;
        BookmarkablePageLink<BehaviorVO> link = getLinkToGeneralBehavior(BehaviorType.SET_UP, "setUp");
        link.setVisible(isVisible);
        link.setEnabled(isAgentPersisted());
        return link;
    }

    /**
     * The behavior type travels as its enum ordinal, a position number. Reordering the
     * BehaviorType constants therefore changes which type an existing link names.
     */
    private BookmarkablePageLink<BehaviorVO> getLinkToGeneralBehavior(BehaviorType behaviorType, String id) {
        PageParameters params = getBehaviorParams();
        params.put(ManageGeneralConfigPage.PARAM_BEHAVIOR_TYPE, behaviorType.ordinal());
        return new BookmarkablePageLink(id, ManageGeneralConfigPage.class,
                params);
    }

    /**
     * A failed deployment is reported and the agent's state is reset to oldState. The save that
     * follows then persists the previous state instead of the requested one.
     */
    private void launchAgentSafely(RuntimeAgentState oldState) {
        try {
            doLaunchAgent();
        } catch (JadeDeployException e) {
            postError(e.getMessage());
            rollbackAgent(oldState);
        }

    }

    private void rollbackAgent(RuntimeAgentState oldState) {
        agent.setState(oldState);
    }

    /**
     * Compares the last saved state by identity against the agent's current, form-edited state.
     */
    private boolean hasAgentStateChanged(RuntimeAgentState oldState) {
        return oldState != agent.getState();
    }

    /**
     * The returned request is stored in the session. UpdatingResultsLabel later reads its schedule
     * id there to report the script outcome.
     */
    private void doLaunchAgent() throws JadeDeployException {
        AgentPlatformRequest request = getJadeService().launchAgent(getAgent());
        getSession().setRequest(request);
        postInfo("Request for agent launch was sent to Core Agent Platform");
    }

    private void addDeleteAgentButton(Form<AgentVO> form) {
        form.add(getDeleteAgentButton());

    }

    /**
     * Default form processing is switched off, so deleting neither validates the form inputs nor
     * copies them into the agent; the agent is deleted as loaded. The button is hidden for unsaved
     * agents. A started agent is first sent a stop request.
     */
    private Button getDeleteAgentButton() {
        return new ConfirmationButton("agent.delete", "Do you really want to delete agent?") {
            private static final long serialVersionUID = -804133073602674685L;

            @Override
            public void onSubmit() {
                stopAgentIfNecessary();
                agentService.delete(getAgent());
                postInfo("Agent was deleted");
                setResponsePage(ViewAgentsPage.class);
            }

            private void stopAgentIfNecessary() {
                if (getAgent().wasStarted()) {
                    stopAgentInRuntime();
                }
            }

            @Override
            public boolean isVisible() {
                return !isNewAgent();
            }
        }.setDefaultFormProcessing(false);
    }

    /**
     * Replaces any request already held in the session with the stop request, so the results label
     * then follows this stop.
     */
    protected void stopAgentInRuntime() {
        getSession().setRequest(getJadeService().stopAgent(getAgent()));
        postInfo("Request for agent stop was sent to Core Agent Platform");
    }

    /**
     * The credentials panel receives every runtime state and the agent's creator. For a new agent
     * the creator is the session user set in setAgent.
     */
    private MarkupContainer addCredentialsPanel(Form<AgentVO> form) {
        return form.add(new CredentialsPanel("credentialsPanel", "Agent credentials", RuntimeAgentState.all())
                .addUser("Created by", agent.getCreatedBy()));
    }

    private void addHeading() {
        add(new Label("heading", getHeading()));
    }

    private String getHeading() {
        if (isNewAgent()) {
            return "New Agent";
        }
        return "Modify Agent";
    }

    /**
     * An agent without an id has never been saved; isAgentPersisted is the exact negation of this
     * check.
     */
    private boolean isNewAgent() {
        return getAgent().getId() == null;
    }

    private void addNewBehaviorButton(Form<AgentVO> form) {
        form.add(getNewBehaviorButton());
    }

    private Component getNewBehaviorButton() {
        return new BookmarkablePageLink("addBehavior", ManageCommonBehaviorPage.class, getBehaviorParams())
                .setEnabled(isAgentPersisted());
    }

    private boolean isAgentPersisted() {
        return getAgent().getId() != null;
    }

    /**
     * For a new agent the id is null, and String.valueOf yields the text "null". The links built
     * from these parameters stay disabled until the agent has an id.
     */
    private PageParameters getBehaviorParams() {
        PageParameters params = new PageParameters();
        params.add(BEHAVIOR_TO_AGENT_MAPPING, String.valueOf(getAgent().getId()));
        return params;
    }

    private void addBackButton(Form<AgentVO> form) {
        form.add(getBackButton());
    }

    private void addSaveButton(Form<AgentVO> form) {
        form.add(getSaveButton(form));
    }

    private void addBehaviors(Form<AgentVO> form) {
        form.add(new BehaviorDataViewPanel("behaviorsPanel", getAgent().getBehaviors()));
    }

    private void addGeneralBehaviors(Form<AgentVO> form) {
        form.add(new ConfigurationDataViewPanel("generalBehaviorsPanel", getAgent().getGeneralBehaviorsExt()));
    }

    private Component getBackButton() {
        return new BookmarkablePageLink("back", ViewAgentsPage.class);
    }

    /**
     * The order of steps matters. The runtime change runs before saving, so a state rolled back
     * after a failed launch is what gets persisted. The redirect parameters are built after
     * saving, from the id the agent holds at that point.
     */
    private Button getSaveButton(Form<AgentVO> form) {
        return new Button("save") {
            private static final long serialVersionUID = -7160255259483842453L;

            @Override
            public void onSubmit() {
                super.onSubmit();
                changeRuntimeStateIfNecessary();
                agentService.save(getAgent());
                PageParameters params = getRedirectBehaviorPageParams();
                postInfo("Agent was saved");
                setResponsePage(ManageAgentPage.class, params);
            }

        };
    }

    private PageParameters getRedirectBehaviorPageParams() {
        PageParameters params = new PageParameters();
        params.add(AgentDataViewPanel.AGENT_ID_PAGE_PARAM, String.valueOf(getAgent().getId()));
        return params;
    }

    /**
     * oldState is the last saved state, while the current state already holds the form's value
     * because form processing ran before onSubmit. Example: saved STOPPED with STARTED selected
     * triggers a launch, saved STARTED with STOPPED selected triggers a stop, and equal states
     * send nothing.
     */
    private void changeRuntimeStateIfNecessary() {
        RuntimeAgentState oldState = getAgent().getSavedState();

        if (hasAgentStateChanged(oldState)) {
            doRuntimeStateChange(oldState);
        }
    }

    /**
     * Any changed state other than started is handled as a stop request.
     */
    private void doRuntimeStateChange(RuntimeAgentState oldState) {
        if (getAgent().isStarted()) {
            launchAgentSafely(oldState);
        } else {
            stopAgentInRuntime();
        }
    }

    /**
     * The CompoundPropertyModel lets each form field bind to the agent property named by its
     * component id.
     */
    private Form<AgentVO> getAgentForm(AgentVO agent) {
        return new Form("agentForm", getAgentModel(agent));
    }

    private CompoundPropertyModel<AgentVO> getAgentModel(AgentVO agent) {
        return new CompoundPropertyModel(agent);
    }

    /**
     * The setter replaces the injected runtime service; every launch and stop call goes through
     * the getter.
     */
    public void setJadeService(JadeRuntimeService jadeService) {
        this.jadeService = jadeService;
    }

    public JadeRuntimeService getJadeService() {
        return jadeService;
    }
}
