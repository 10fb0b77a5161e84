/*
 * Builds a fieldset of inputs for an item's name, state and description under a heading the caller
 * supplies; the fields carry no models, so Wicket binds their values by component id through a
 * model inherited from an ancestor, and addUser can add the creator's login afterwards.
 */
package sk.galvoro.diplomovka.amt.web.custom.credentials;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.validation.validator.StringValidator;

import sk.galvoro.diplomovka.amt.vo.UserVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeState;

public class CredentialsPanel extends Panel {

	/**
	 * Limits in characters: a longer name or description fails validation.
	 */
	private static final int MAX_NAME_SIZE = 50;
	private static final int MAX_DESCRIPTION_SIZE = 200;

	private static final long serialVersionUID = -594124078872361381L;

	public CredentialsPanel(String id, String fieldLabel, EnumSet<? extends RuntimeState> runtimeStates) {
		super(id);
		addFieldLabel(fieldLabel);
		addName();
		addState(runtimeStates);
		addDescription();
	}

	private void addState(EnumSet<? extends RuntimeState> runtimeStates) {
		add(new DropDownChoice<RuntimeState>("state", getRuntimeStatesList(runtimeStates)));
	}

	private List<RuntimeState> getRuntimeStatesList(EnumSet<? extends RuntimeState> runtimeStates) {
		// The list follows the EnumSet's iteration order, which is the declaration order of the
		// constants, so the drop-down lists states in that order.
		return new ArrayList<RuntimeState>(runtimeStates);
	}

	private void addFieldLabel(String fieldLabel) {
		add(new Label("fieldsetHeading", fieldLabel));
	}

	private void addDescription() {
		TextArea<String> textArea = new TextArea<String>("description");
		textArea.add(new StringValidator.MaximumLengthValidator(MAX_DESCRIPTION_SIZE));
		add(textArea);
	}

	private void addName() {
		// An empty name fails the required check; a non-empty name longer than 50 characters fails
		// the length validator.
		add(new TextField<String>("name").setRequired(true).add(new StringValidator.MaximumLengthValidator(MAX_NAME_SIZE)));
	}

	/**
	 * Returns this so calls chain; a null user throws NullPointerException at getLogin.
	 */
	public CredentialsPanel addUser(String label, UserVO user) {
		add(new Label("createdByLabel", label));
		add(new Label("createdByValue", user.getLogin()));
		return this;
	}

}
