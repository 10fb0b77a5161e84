/*
 * Shows the script kept in the session and checks its syntax while the page is built, reporting
 * the result as a feedback message. The label reads the session's generatedScript property through
 * a property model, so the caller must store the script before redirecting here.
 */
package sk.galvoro.diplomovka.amt.web.agent.script;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.web.SecureBasePage;
import sk.galvoro.diplomovka.scripting.service.ScriptSyntaxChecker;
import sk.galvoro.diplomovka.scripting.service.exception.ScriptSyntaxError;

public class GeneratedScriptPage extends SecureBasePage {

	@SpringBean(name = "syntaxCheckerService")
	private ScriptSyntaxChecker scriptChecker;

	public GeneratedScriptPage() {
		super();

		add(getGeneratedScriptComponent());

		checkScript(getSession().getGeneratedScript());
	}

	private Component getGeneratedScriptComponent() {
		return new Label("generatedScript",
				new PropertyModel(getSession(), "generatedScript"));
	}

	private void checkScript(String script) {

		try {
			scriptChecker.checkScript(script);
			reportSuccess();
		} catch (ScriptSyntaxError e) {
			reportFailure(e);
		}
	}

	private void reportFailure(Throwable e) {
		// The syntax error's cause carries the checker's message with the location; without a
		// cause, only a generic error is shown.
		if (e.getCause() != null) {
			error("There is a syntax error in the common behavior:\n"
					+ e.getCause().getMessage());
		} else {
			error("There is a syntax error in the common behavior at unknown location");
		}
	}

	private void reportSuccess() {
		info("Syntax check of the common behavior is successfull.");
	}

}
