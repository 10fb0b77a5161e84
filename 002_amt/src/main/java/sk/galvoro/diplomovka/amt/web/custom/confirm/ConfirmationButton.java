/*
 * Form button whose onclick first asks a browser confirm() question and stops the click when the
 * user declines it.
 */
package sk.galvoro.diplomovka.amt.web.custom.confirm;

import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.string.JavascriptUtils;

public class ConfirmationButton extends Button {

	private static final long serialVersionUID = -7390901352743672040L;
	private String question;

	public ConfirmationButton(String id, IModel<String> model, String question) {
		super(id, model);
		// Must run before addConfirmation, which reads the question field; a null question throws
		// there.
		addQuestion(question);
		addConfirmation();
	}

	public ConfirmationButton(String id, String question) {
		super(id);
		addQuestion(question);
		addConfirmation();
	}

	private void addQuestion(String question) {
		this.question = question;
	}

	private void addConfirmation() {
		add(getConfirmation());
	}

	private AttributeAppender getConfirmation() {
		// Backslashes are doubled first so the later \r and \n escapes are not doubled again, and
		// line breaks become escapes so the JavaScript string stays on one line; returning false
		// stops the button's default submit.
		return new AttributeAppender("onclick", new Model<String>("if(!confirm('" + JavascriptUtils.escapeQuotes(question.replace("\\", "\\\\")
				.replace("\r", "\\r").replace("\n", "\\n")) + "')){return false;}"),
				"") {

			private static final long serialVersionUID = 2723415923825214620L;

			// puts the confirmation before any existing onclick code
			@Override
			protected String newValue(String currentValue, String appendValue) {
				// Swapping the arguments makes the parent put the confirmation first and the
				// existing value after it, joined by the empty separator.
				return super.newValue(appendValue, currentValue);
			}
		};
	}

}
