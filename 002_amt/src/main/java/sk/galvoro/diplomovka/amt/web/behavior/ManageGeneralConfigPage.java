/*
 * Page for a general configuration entry: it reuses the base behavior page and sets the behavior's
 * type from a page parameter. The name and description come from the injected behavior
 * configuration for that type.
 */
package sk.galvoro.diplomovka.amt.web.behavior;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.web.behavior.config.BehaviorConfiguration;

public class ManageGeneralConfigPage extends ManageBehaviorPage {

	public static final String PARAM_BEHAVIOR_TYPE = "behavior_type";

	@SpringBean(name = "behaviorConfig")
	private BehaviorConfiguration config;

	public ManageGeneralConfigPage(PageParameters params) {
		super(params);

		// Must run before the labels are added, since the name and description labels read the
		// type and name set here.
		assignBehaviorType(params);

		addType();
		
		addDescription();

		addUser();
	}

	private void addDescription() {
		getForm().add(
				new Label("typeDescription", getBehaviorTypeDescription()));

	}

	private void assignBehaviorType(PageParameters params) {
		getBehavior().setType(getType(params));
		getBehavior().setName(getBehaviorTypeAsString());

	}

	private BehaviorType getType(PageParameters params) {
		// The parameter is an index into BehaviorType.values(); for example, 0 selects the first
		// declared constant.
		return BehaviorType.values()[params.getInt(PARAM_BEHAVIOR_TYPE)];
	}

	private void addType() {
		// No model is given, so the label shows the behavior's name, set from the type, through
		// the page's compound model.
		getForm().add(new Label("name"));

	}

	private void addUser() {
		getForm().add(new Label("user", getSession().getUser().getLogin()));

	}

	@Override
	protected String getHeading() {
		if (isNewBehavior()) {
			return "Create new configuration";
		}
		return "Modify configuration";
	}

	private String getBehaviorTypeAsString() {
		return config.getName(getBehavior().getType());
	}

	private String getBehaviorTypeDescription() {
		return config.getDescription(getBehavior().getType());
	}

	@Override
	protected String getEntityName() {
		return "configuration";
	}

}
