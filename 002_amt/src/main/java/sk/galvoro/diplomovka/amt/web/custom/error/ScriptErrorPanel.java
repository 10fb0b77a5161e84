/*
 * Shows a script's result text with a pulsing red icon that appears once that text is non-empty.
 * The icon is built first and kept in a field because the label check reads it. With Ajax on, a
 * five-second timer refreshes the label and reveals the icon when an error turns up.
 */
package sk.galvoro.diplomovka.amt.web.custom.error;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.AjaxSelfUpdatingTimerBehavior;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.util.time.Duration;

import sk.galvoro.diplomovka.amt.util.ImageBook;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.web.agent.UpdatingResultsLabel;

/**
 * Panel for displaying error during executing of the script. In case of
 * error script's output is written to the text label.
 * 
 */
public class ScriptErrorPanel extends Panel {

	private static final long serialVersionUID = 6169933601671794950L;
	
	private Image errorIcon;


	public ScriptErrorPanel(String id, AgentVO agent, boolean activateAjax) {
		super(id);

		// Must run before addLabel, because the label check sets visibility on errorIcon, which
		// stays null until getImage has run.
		addImage();
		addLabel(activateAjax, agent);

	}

	private void addLabel(boolean activateAjax, AgentVO agent) {
		add(getUpdatingLabel(activateAjax, agent));

	}

	private void addImage() {
		add(getImage());
	}

	private Image getImage() {
		errorIcon = ImageBook.getPulsingRed("errorIcon");
		errorIcon.setVisible(false);
		errorIcon.setOutputMarkupId(true);
		// The placeholder tag lets a later Ajax update show the icon even though it was first
		// rendered hidden.
		errorIcon.setOutputMarkupPlaceholderTag(true);
		return errorIcon;
	}

	/**
	 * Method checks error output from the script. If output isn't empty
	 * appropriate icon visibility is set to true.
	 */
	private Component getUpdatingLabel(boolean activateAjax, AgentVO agent) {
		UpdatingResultsLabel label = new UpdatingResultsLabel(
				"scriptResults", agent);
		setVisibilityOfIcon(label);

		if (activateAjax) {
			makeComponentSelfUpdateable(label);
		}

		return label;
	}

	private void setVisibilityOfIcon(Component label) {
		if (isErrorPresent(label)) {
			errorIcon.setVisible(true);
		}
	}

	private boolean isErrorPresent(Component label) {
		// Any non-empty result string counts as an error, and the label's model object must be a
		// String.
		return !((String) label.getDefaultModelObject()).equals("");
	}

	private void makeComponentSelfUpdateable(final Component component) {
		component
				.add(new AjaxSelfUpdatingTimerBehavior(Duration.seconds(5)) {
					private static final long serialVersionUID = 4905010823373291506L;

					@Override
					protected void onPostProcessTarget(
							AjaxRequestTarget target) {

						if(target != null) {
						// The icon is only ever switched on, never hidden again, and it is
						// repainted on each tick that finds an error.
						if (isErrorPresent(component)) {
							errorIcon.setVisible(true);
							target.addComponent(errorIcon);
						}
						}
					}
				});
	}

}
