/*
 * Base page for editing one behavior of an agent: it resolves the behavior from page parameters,
 * binds the form to it, and offers save, delete and back actions. getBehavior loads the behavior
 * lazily and caches it in a field, either an existing one by id or a new one attached to an agent.
 * The page's compound property model wraps it, so form children whose ids match behavior
 * properties bind to it. Subclasses supply the heading and entity name and may override
 * doSaveBehavior and doDeleteBehavior to add steps around persistence.
 */
package sk.galvoro.diplomovka.amt.web.behavior;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.jadesupport.JadeRuntimeService;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.service.BehaviorService;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.ext.AgentVOExt;
import sk.galvoro.diplomovka.amt.vo.ext.BehaviorVOExt;
import sk.galvoro.diplomovka.amt.web.AMTSession;
import sk.galvoro.diplomovka.amt.web.SecureBasePage;
import sk.galvoro.diplomovka.amt.web.agent.ManageAgentPage;
import sk.galvoro.diplomovka.amt.web.custom.confirm.ConfirmationButton;
import sk.galvoro.diplomovka.amt.web.custom.data.AgentDataViewPanel;
import sk.galvoro.diplomovka.amt.web.custom.data.BehaviorDataViewPanel;
import sk.galvoro.diplomovka.script.generator.service.ScriptGeneratorService;

public abstract class ManageBehaviorPage extends SecureBasePage {

	@SpringBean(name = "BehaviorService")
	protected BehaviorService behaviorService;

	@SpringBean(name = "AgentService")
	protected AgentService agentService;

	@SpringBean(name = "jadeService")
	protected JadeRuntimeService jadeService;
	
	@SpringBean(name = "scriptGeneratorService")
	protected ScriptGeneratorService scriptGenerator;

	/**
	 * Cached result of resolving params; it stays null until getBehavior first runs.
	 */
	private BehaviorVOExt behavior;
	private Form<BehaviorVO> form;
	private PageParameters params;

	/**
	 * @return heading of the page
	 */
	abstract protected String getHeading();

	abstract protected String getEntityName();

	public ManageBehaviorPage(PageParameters params) {
		super();
		// params must be stored before any builder runs, because each builder reaches getBehavior,
		// which resolves the behavior from them.
		this.params = params;

		add(getForm());
		// The form has no model of its own, so its children, such as sourceCode, look up this
		// compound model and read and write the behavior's properties.
		setPropertyModel();

		addHeadingLabel();
		addDeleteButton();
		addBackButton();
		addSaveButton();
		addSourceCodeTextArea();

	}

	private void addSourceCodeTextArea() {
		TextArea<String> source = new TextArea<String>("sourceCode");
		source.setRequired(true);
		getForm().add(source);
	}

	private void addBackButton() {
		getForm().add(getBackButton());

	}

	private void addSaveButton() {
		
		getForm().add(getSaveButton());

	}

	private Component getSaveButton() {
		return new Button("save") {
			private static final long serialVersionUID = -8397192319542762256L;

			@Override
			public void onSubmit() {
				super.onSubmit();

				doSaveBehavior();

			};
		};
	}

	/**
	 * Persists the behavior and shows a message; the override shown calls this after its own
	 * runtime and configuration steps.
	 */
	protected void doSaveBehavior() {
		behaviorService.save(getBehavior());
		postInfo(getEntityName() + " was saved");
		displayMessages();
	}

	private BookmarkablePageLink<BehaviorVO> getBackButton() {
		PageParameters params = getBackPageParams();
		return new BookmarkablePageLink<BehaviorVO>("back",
				ManageAgentPage.class, params);
	}

	/**
	 * Links back to the agent page using the id of the behavior's agent, so the behavior must
	 * already be resolved.
	 */
	private PageParameters getBackPageParams() {
		PageParameters params = new PageParameters();
		params.add(AgentDataViewPanel.AGENT_ID_PAGE_PARAM, String
				.valueOf(getBehavior().getAgent().getId()));
		return params;
	}

	private void addDeleteButton() {
		getForm().add(getDeleteButton());
	}

	/**
	 * Default form processing is off, so deleting skips validation and model updates; the button
	 * is hidden for a behavior that has no id yet.
	 */
	private Component getDeleteButton() {
		return (new ConfirmationButton("behavior.delete",
				"Do you really wan to delete behavior?") {
			private static final long serialVersionUID = 8990446285579066317L;

			public void onSubmit() {

				doDeleteBehavior();
			}

			public boolean isVisible() {
				return !isNewBehavior();
			};
		}).setDefaultFormProcessing(false);
	}

	protected void doDeleteBehavior() {
		behaviorService.delete(getBehavior());
		postInfo(getEntityName() + " " + getBehavior().getName()
				+ " was deleted");
		setResponsePage(ManageAgentPage.class, getBackPageParams());
	}

	protected Form<BehaviorVO> getForm() {

		if (form == null) {
			form = new Form<BehaviorVO>("behaviorForm");
		}

		return form;
	}

	private void addHeadingLabel() {
		add(new Label("heading", getHeading()));
	}

	private void setPropertyModel() {
		setDefaultModel(new CompoundPropertyModel<BehaviorVO>(getBehavior()));
	}

	/**
	 * The behavior id key selects an existing behavior; otherwise the mapping key gives the agent
	 * id for a new one; with neither key the result is null.
	 */
	private BehaviorVOExt getBehavior(PageParameters params) {
		if (params.containsKey(BehaviorDataViewPanel.BEHAVIOR_ID_PAGE_PARAM)) {
			return retrieveBehaviorWithBindings(params);
		} else if (params.containsKey(ManageAgentPage.BEHAVIOR_TO_AGENT_MAPPING)) {
			return getNewBehaviorWithMappingToAgent(getAgentId(params));

		}
		return null;
	}

	/**
	 * Retrieves the behavior by its id and puts the retrieved instance back
	 * into the agent's behavior collection in place of the old one.
	 */
	private BehaviorVOExt retrieveBehaviorWithBindings(PageParameters params) {

		BehaviorVOExt behavior = behaviorService
				.getById(getBehaviorId(params));

		AgentVOExt agent = agentService.getByIdWithBehaviors(behavior
				.getAgent().getId());

		// Swaps the collection's element equal to the loaded behavior for this instance and links
		// the behavior to the loaded agent, so edits through either object reach the same
		// behavior.
		if (agent.getBehaviors().contains(behavior)) {
			agent.getBehaviors().remove(behavior);
			agent.getBehaviors().add(behavior);

			behavior.setAgent(agent);
		}
		return behavior;

	}

	private long getAgentId(PageParameters params) {
		return params.getLong(ManageAgentPage.BEHAVIOR_TO_AGENT_MAPPING);
	}

	private Long getBehaviorId(PageParameters params) {
		return params.getAsLong(BehaviorDataViewPanel.BEHAVIOR_ID_PAGE_PARAM);
	}

	/**
	 * The new behavior belongs to the session user and is linked both ways to the agent, so the
	 * back link and agent-based checks work before it is saved.
	 */
	private BehaviorVOExt getNewBehaviorWithMappingToAgent(long agentId) {
		BehaviorVOExt newBehavior = new BehaviorVOExt(AMTSession.get().getUser());

		AgentVOExt agent = agentService.getByIdWithBehaviors(agentId);

		agent.addCommonBehavior(newBehavior);
		newBehavior.setAgent(agent);

		return newBehavior;
	}

	protected boolean isNewBehavior() {
		// A null id is treated as a behavior not yet persisted.
		return getBehavior().getId() == null;
	}

	public BehaviorVOExt getBehavior() {

		if (behavior == null) {
			behavior = getBehavior(params);
		}
		return behavior;
	}

	public void setBehavior(BehaviorVOExt behavior) {

		this.behavior = behavior;
	}

	public AgentVOExt getAgent() {
		return getBehavior().getExtAgent();
	}

}
