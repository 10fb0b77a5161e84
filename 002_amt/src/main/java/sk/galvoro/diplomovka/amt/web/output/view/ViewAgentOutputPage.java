package sk.galvoro.diplomovka.amt.web.output.view;

import java.io.IOException;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.AjaxSelfUpdatingTimerBehavior;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.SubmitLink;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.time.Duration;

import sk.galvoro.diplomovka.amt.vo.ext.AgentOutputVO;
import sk.galvoro.diplomovka.amt.web.SecureBasePage;
import sk.galvoro.diplomovka.amt.web.custom.confirm.ConfirmationButton;
import sk.galvoro.diplomovka.amt.web.custom.data.output.AgentOutputPanel;
import sk.galvoro.diplomovka.amt.web.output.AgentOutputPage;

/**
 * Page, which presents output of the agent. Main purpose of this page is to
 * visualize output of the agent on one place. It also allows refreshing of the
 * text area displaying the output. Last feature is to possibility of deleting
 * output.
 * 
 */
public class ViewAgentOutputPage extends SecureBasePage {

	private PageParameters params;
	private Form<AgentOutputVO> form;
	private AgentOutputVO output;

	public ViewAgentOutputPage(PageParameters params) {
		this.params = params;

		setCompoundModel();
		addForm();

		addOutputView();
		addOutputDateComponent();

		addRefreshButton();
		addBackButton();
		addDeleteButton();

		addImage();
	}

	private void addImage() {
		add(getImage());
	}

	/**
	 * Returns image visualising if output is today's or old one.
	 * 
	 * @return image representing if output is for today
	 */
	private Component getImage() {
		Image image = new Image("headingImage");
		image.add(new AttributeModifier("src", new Model(getImageSourceTag())));
		return image;
	}

	private String getImageSourceTag() {
		if (getOutput().isTodayOutput()) {
			return "green_anime_big.gif";
		}

		return "green.gif";
	}

	private void addForm() {
		add(getForm());
	}

	private Form<AgentOutputVO> getForm() {
		if (form == null) {
			form = new Form<AgentOutputVO>("outputForm");
		}
		return form;
	}

	/**
	 * Displays deletion button. It shows a dialog, which asks to confirm the
	 * deletion of the output. If the deletion is confirmed then output will be
	 * removed from the system.
	 */
	private void addDeleteButton() {

		getForm().add(getDeleteButton());
	}

	private Component getDeleteButton() {

		return new ConfirmationButton("delete",
				"Do you really want to delete this agent output?") {

			private static final long serialVersionUID = 8314045072543124047L;

			@Override
			public void onSubmit() {
				deleteOutput();
				ViewAgentOutputPage.this.goBack();
			}

			private void deleteOutput() {
				try {
					boolean success = ViewAgentOutputPage.this.getOutput()
							.deleteOutput();
					reportDeleteState(success);
				} catch (IOException e) {
					ViewAgentOutputPage.this.postError("Can't delete output file, because it already doesn't exists.");
					ViewAgentOutputPage.this.goBack();
				}
			}

			private void reportDeleteState(boolean success) {
				if (success) {
					ViewAgentOutputPage.this.postInfo("Output was deleted");

				} else {
					ViewAgentOutputPage.this.postError("Output can't be deleted, because it is currently used");
				}
			}
		};
	}

	/**
	 * Returns to the previous page.
	 */
	private void addBackButton() {
		getForm().add(getBackButton());
	}

	private Component getBackButton() {
		return new SubmitLink("back") {
			private static final long serialVersionUID = 6864049279917246362L;

			@Override
			public void onSubmit() {
				goBack();
			}
		};
	}

	/**
	 * Refreshes output in the component.
	 */
	private void addRefreshButton() {
		getForm().add(getRefreshButton());
	}

	private Component getRefreshButton() {
		return new SubmitLink("refresh") {
			private static final long serialVersionUID = -7747248658752769710L;

			@Override
			public void onSubmit() {
				refreshOutput();
			}
		};
	}

	private void refreshOutput() {
		try {
			getOutput().refreshOutput();
		} catch (IOException e) {
			postError("Output file can't be found in the system.");
			goBack();
		}
	}

	/**
	 * Creates compound model from agent output.
	 */
	private void setCompoundModel() {
		refreshOutput();
		CompoundPropertyModel<AgentOutputVO> model = new CompoundPropertyModel<AgentOutputVO>(
				getOutput());
		setDefaultModel(model);
	}

	private void goBack() {
		setResponsePage(AgentOutputPage.class);
	}

	private AgentOutputVO getOutput() {
		if (output == null) {
			Long outputId = params.getAsLong(AgentOutputPanel.OUTPUT_ID);
			output = new AgentOutputVO();
			output.setId(outputId);
		}
		return output;
	}

	/**
	 * Add component displaying date of the output
	 */
	private void addOutputDateComponent() {
		add(getOutputDateComponent());
	}

	private Component getOutputDateComponent() {
		return new Label("date");
	}

	/**
	 * Adds text area component containing the output.
	 */
	private void addOutputView() {

		add(getOutputComponent());
	}

	private Component getOutputComponent() {
		UpdatingAgentOutputTextArea component = new UpdatingAgentOutputTextArea("output",
				getOutput(), this);
		makeComponentSelfUpdateable(component);
		styleComponent(component);
		return component;
	}

	/**
	 * Updating component uses styling for spinner, it can be seen while outputs are appearing.
	 * 
	 * @param component
	 *            component to style
	 */
	private void styleComponent(UpdatingAgentOutputTextArea component) {
		if (getOutput().isTodayOutput()) {
			component.add(new AttributeAppender("class", new Model("spinner"),
					""));
		}

	}

	private void makeComponentSelfUpdateable(UpdatingAgentOutputTextArea component) {
		if (getOutput().isTodayOutput()) {
			addAjaxUpdatingBehavior(component);
		}
	}

	private void addAjaxUpdatingBehavior(UpdatingAgentOutputTextArea component) {
		component
				.add(new AjaxSelfUpdatingTimerBehavior(Duration
						.seconds(5)) {
					private static final long serialVersionUID = 6795037529885577158L;

					@Override
					protected void onComponentTag(ComponentTag tag) {
						tag.put("onmouseover",
								"this.scrollTop = this.scrollHeight");

					}

				});
	}

}
