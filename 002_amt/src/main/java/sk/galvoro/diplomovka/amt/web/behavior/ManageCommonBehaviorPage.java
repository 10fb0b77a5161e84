/*
 * Editing page for a common behavior that, on save, also drives the running agent platform and the
 * agent's shared configuration script. Saving first compares the edited behavior with its saved
 * snapshot and saved state. A state change launches or stops the behavior, and stops the whole
 * agent when this is the last active behavior. Otherwise, changed source, type or timeout on a
 * running behavior sends a change request. Each platform request is put in the session, then the
 * common configuration is saved or deleted, and finally the base class persists the behavior.
 */
package sk.galvoro.diplomovka.amt.web.behavior;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.validation.validator.MinimumValidator;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.amt.jadesupport.JadeDeployException;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;
import sk.galvoro.diplomovka.amt.vo.ext.AgentVOExt;
import sk.galvoro.diplomovka.amt.vo.ext.BehaviorVOExt;
import sk.galvoro.diplomovka.amt.web.agent.script.GeneratedScriptPage;
import sk.galvoro.diplomovka.amt.web.custom.credentials.CredentialsPanel;
import sk.galvoro.diplomovka.amt.web.custom.error.ScriptErrorPanel;
import sk.galvoro.diplomovka.script.generator.data.ScriptType;

public class ManageCommonBehaviorPage extends ManageBehaviorPage {

	private TextField<Long> timeoutField;
	private DropDownChoice<BehaviorType> behaviorChoice;
	private WebMarkupContainer timeoutContainer;

	/**
	 * Hides the inherited agentService field; both are injected from the same bean name.
	 */
	@SpringBean(name = "AgentService")
	private AgentService agentService;

	/**
	 * Agent with its behaviors and the common configuration being edited, both set in
	 * addCommonConfigTextArea during construction; saveConfig relies on them.
	 */
	private AgentVOExt agent;
	private BehaviorVOExt commonConfig;

	public ManageCommonBehaviorPage(PageParameters params) {
		super(params);

		Form<BehaviorVO> form = getForm();

		addBehaviorCredentialsPanel(form);

		addBehaviorTypeDropDown(form);

		addTimeoutTextArea(form);

		addCommonConfigTextArea();
		
		addCheckScriptButton();
		
		addSaveNote();
		
		displayBehaviorState();
		
		addGuideLines();
	}

	private void addGuideLines() {
		getForm().add(getGuideLines());
	}

	private Component getGuideLines() {
		return new BookmarkablePageLink("guidelines", DevelopmentGuidelinesPage.class);
	}

	private void displayBehaviorState() {
		add(getErrorPanel());

	}

	private ScriptErrorPanel getErrorPanel() {
		return new ScriptErrorPanel("scriptPanel", getAgent(), getAgent()
				.wasStarted());
	}

	private void addSaveNote() {
		getForm().add(getSaveNote());
		
	}

	private Label getSaveNote() {
		return new Label("saveNote", getSaveNoteString());
	}

	private String getSaveNoteString() {
		if (getAgent().wasStarted()) {
			return "If you are saving an active agent, clicking 'save' button will reflect your changes to the runtime environment";
		}else {
			return "Agent is not started, hence saving the changes will have no effect on runtime environment";	
		}
	}

	private void addCheckScriptButton() {
		getForm().add(getCheckScriptButton());
		
	}

	private Component getCheckScriptButton() {
		return new Button("checkScript") {
			private static final long serialVersionUID = 8990446285579066317L;

			// Default form processing runs first, so the script is generated from the validated,
			// updated behavior and handed to the script page through the session.
			public void onSubmit() {
				addGeneratedScriptToSession();
				setResponsePage(GeneratedScriptPage.class);
				
			};
			
			private void addGeneratedScriptToSession() {
				ManageCommonBehaviorPage.this.getSession().setGeneratedScript(getScript());
				
			}

			private String getScript() {
				return scriptGenerator.generateSingleBehaviorScript(getAgent(), getBehavior(), ScriptType.JAVASCRIPT);
			}
			
		};
	}

	/**
	 * Runtime changes run before saving so the comparisons still see the stored snapshot and
	 * state; a failed launch resets the state, so the saved record keeps the earlier state.
	 */
	@Override
	protected void doSaveBehavior() {
		changeAgentInRuntime();
		saveConfig();
		super.doSaveBehavior();
	}

	private void changeAgentInRuntime() {

		// A state change takes precedence: property changes are sent only when the state stays the
		// same.
		if (isRuntimeStateChangeNecessary()) {

			doRuntimeStateChange();
		} else {
			if (isRuntimeBehaviorChangeNecessary()) {
				doRuntimeBehaviorChange();

			}

		}
	}

	private void doRuntimeBehaviorChange() {
		try {
			addToSession(jadeService.changeBehavior(getBehavior()));
			postInfo("Request for behavior change was sent to Core Agent Platform");
		} catch (JadeDeployException e) {
			postError(e.getMessage());
		}
	}

	private boolean isRuntimeBehaviorChangeNecessary() {
		return wasAgentStarted() && isBehaviorRunning()
				&& hasBehaviorPropertiesChanged();
	}

	private boolean hasBehaviorPropertiesChanged() {
		return hasSourceCodeChanged() || hasBehaviorTypeChanged()
				|| hasTimeoutChanged();
	}

	/**
	 * A missing timeout never counts as a change, and with no saved snapshot any timeout does.
	 * Example: a timeout of 500 against a saved 1000 returns true.
	 */
	private boolean hasTimeoutChanged() {
		if (getBehavior().getTimeout() == null) {
			return false;
		}
		if (getBehavior().getSaved() == null) {
			return true;
		}
		return !getBehavior().getTimeout().equals(
				getBehavior().getSaved().getTimeout());
	}

	private boolean hasBehaviorTypeChanged() {
		// With no saved snapshot, the type (and below, the source code) counts as changed.
		if (getBehavior().getSaved() == null) {
			return true;
		}
		return getBehavior().getType() != getBehavior().getSaved().getType();
	}

	private boolean hasSourceCodeChanged() {
		if (getBehavior().getSaved() == null) {
			return true;
		}
		return !getBehavior().getSourceCode().equals(
				getBehavior().getSaved().getSourceCode());
	}

	private boolean isRuntimeStateChangeNecessary() {
		// A difference between the edited and saved state is acted on only when the agent was
		// started.
		return hasBehaviorStateChanged() && wasAgentStarted();
	}

	private boolean hasBehaviorStateChanged() {
		return getBehavior().getSavedState() != getBehavior().getState();
	}

	/**
	 * Will change runtime state of agent and behavior accordingly to user's
	 * requests.
	 */
	private void doRuntimeStateChange() {

		// isActive gives the requested state: an active request launches the behavior and any
		// other stops it.
		if (getBehavior().isActive()) {
			launchBehavior();
		} else {
			stopBehavior();
		}

	}

	private void stopBehavior() {
		// Stopping the last active behavior stops the whole agent instead of just the behavior.
		if (wasLastBehavior()) {
			stopAgent();
		} else {
			stopBehaviorIfNecessary();
		}
	}

	private void stopAgent() {
		if (wasAgentStarted()) {
			doStopAgent();
		}
	}

	private void launchBehavior() {
		try {
			doLaunchBehavior();
		} catch (JadeDeployException e) {
			postError(e.getMessage());
			// Resetting to the saved state keeps the later save from recording a launch that
			// failed.
			rollbackBehavior();
		}
	}

	private void doLaunchBehavior() throws JadeDeployException {

		addToSession(jadeService.startBehavior(getAgent()));
		postInfo("Request for behavior launch was sent to Core Agent Platform");

	}

	private void rollbackBehavior() {
		getBehavior().setState(getBehavior().getSavedState());
	}

	@Override
	protected void doDeleteBehavior() {
		// A running behavior is stopped on the platform before its record is deleted, which stops
		// the agent when it is the last active behavior.
		if (isBehaviorRunning()) {
			stopBehavior();
		}
		super.doDeleteBehavior();
	}

	private void stopBehaviorIfNecessary() {
		if (isBehaviorRunning()) {
			doBehaviorStop();
		}
	}

	private void doStopAgent() {
		addToSession(jadeService.stopAgent(getAgent()));
		// The agent's stopped state is persisted right away, separately from the behavior save.
		getAgent().setState(RuntimeAgentState.STOPPED);
		agentService.save(getAgent());
		postInfo("Last behavior was stopped: Request for whole agent stop was sent to Core Agent Platform");
	}

	private boolean wasLastBehavior() {
		List<BehaviorVO> behaviors = agentService.getActiveBehaviors(getAgent());

		// Zero or one active behavior counts as the last one; for example, if only this behavior
		// is active, the size is 1 and the whole agent is stopped.
		return behaviors.size() <= 1;

	}

	private void doBehaviorStop() {
		try {
			addToSession(jadeService.stopBehavior(getAgent(), getBehavior()));
			postInfo("Request for agent stop was sent to Core Agent Platform");
		} catch (JadeDeployException e) {
			error("Error: " + e.getMessage());
		}
	}

	private void addToSession(AgentPlatformRequest request) {
		// Overwrites any request stored earlier in the session.
		getSession().setRequest(request);	
	}

	private boolean isBehaviorRunning() {
		// Uses wasActive rather than the edited isActive, combined with the agent's started flag.
		return wasAgentStarted() && getBehavior().wasActive();
	}

	private boolean wasAgentStarted() {
		return getAgent().wasStarted();
	}

	private void saveConfig() {
		// A configuration built by this page is attached to the agent only if the agent had none.
		if (agent.getCommonConfig() == null) {
			agent.setCommonConfig(commonConfig);
		}

		// A new configuration with no text is skipped, so nothing is stored when the field stays
		// empty.
		if (!commonConfig.isSaved() && commonConfig.getSourceCode() == null) {
			return;
		} else {
			updateCommonConfig();
		}
	}

	private void updateCommonConfig() {
		// By Wicket's default, an emptied text area yields null, which deletes a saved
		// configuration; the source is set to an empty string before the delete.
		if (commonConfig.getSourceCode() == null) {
			commonConfig.setSourceCode("");
			behaviorService.delete(commonConfig);
			postInfo("Common config was deleted");
		} else {
			behaviorService.save(commonConfig);
		}
	}

	private void addCommonConfigTextArea() {

		agent = agentService.getByIdWithBehaviors(getBehavior().getAgent()
				.getId());

		// Without an existing configuration, a new one owned by the session user is bound to the
		// text area; it is stored only if text is entered.
		if (agent.getCommonConfig() == null) {
			commonConfig = new BehaviorVOExt(getSession().getUser());
		} else {
			commonConfig = agent.getCommonConfigExt();
		}

		TextArea<String> textArea = new TextArea<String>("commonConfig",
				new PropertyModel<String>(commonConfig, "sourceCode"));
		getForm().add(textArea);
	}

	private void addTimeoutTextArea(Form<BehaviorVO> form) {

		timeoutContainer = new WebMarkupContainer("timeoutPanel");

		timeoutContainer.setOutputMarkupId(true);
		// A placeholder tag keeps the container in the page while hidden, so the Ajax update can
		// show it again.
		timeoutContainer.setOutputMarkupPlaceholderTag(true);
		timeoutContainer.setVisible(isTimeoutTextFieldVisible());

		timeoutField = getTimeoutTextField();
		// Rejects negative timeouts; zero is accepted.
		timeoutField.add(new MinimumValidator(0L));
		timeoutContainer.add(timeoutField);

		form.add(timeoutContainer);

	}

	private TextField<Long> getTimeoutTextField() {
		return new TextField<Long>("timeout") {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isRequired() {
				// Whether the field is required follows the current type, so switching type
				// changes validation without rebuilding the field.
				return getBehavior().getType().isTimeoutRequired();
			}
		};
	}

	private boolean isTimeoutTextFieldVisible() {
		return getBehavior().getType() != null
				&& getBehavior().getType().isTimeoutRequired();
	}

	private void addBehaviorCredentialsPanel(Form<BehaviorVO> form) {
		form.add(new CredentialsPanel("credentialsPanel",
				"Behavior credentials", RuntimeBehaviorState.all()).addUser(
				getUserLabelString(), getBehavior().getModifiedBy()));

	}

	private String getUserLabelString() {
		if (isNewBehavior()) {
			return "Created by";
		}

		return "Modified by";
	}

	@Override
	protected String getHeading() {
		if (isNewBehavior()) {
			return "Create new behavior";
		}
		return "Modify behavior";
	}

	private void addBehaviorTypeDropDown(Form<BehaviorVO> form) {

		ArrayList<BehaviorType> list = getCommonBehaviors();

		behaviorChoice = new DropDownChoice<BehaviorType>("type", list);
		behaviorChoice.setRequired(true);
		behaviorChoice.add(getOnChangeAjaxBehavior());

		form.add(behaviorChoice);

	}

	private OnChangeAjaxBehavior getOnChangeAjaxBehavior() {
		return new OnChangeAjaxBehavior() {
			private static final long serialVersionUID = 2236249121997502238L;

			// The on-change behavior updates the type's model before this runs, so visibility
			// follows the newly chosen type; the container is re-rendered by its markup id.
			protected void onUpdate(AjaxRequestTarget target) {
				if (target != null) {
					timeoutContainer.setVisible(isTimeoutTextFieldVisible());
					target.addComponent(timeoutContainer);
				}
			}
		};
	}

	private ArrayList<BehaviorType> getCommonBehaviors() {
		return new ArrayList<BehaviorType>(BehaviorType.common());
	}

	@Override
	protected String getEntityName() {
		return "behavior";
	}

}
