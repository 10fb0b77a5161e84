package sk.galvoro.diplomovka.amt.web.output.view;

import java.io.IOException;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.AbstractReadOnlyModel;

import sk.galvoro.diplomovka.amt.vo.ext.AgentOutputVO;

/**
 * Textarea, which periodically updates its content. It will be used to create an illusion of
 * passing of the logs of agent's output.
 * 
 */
public class UpdatingAgentOutputTextArea extends TextArea<String> {

	private static final long serialVersionUID = -2837689299925151527L;
	
	public UpdatingAgentOutputTextArea(String id, AgentOutputVO agentOutput, Page sourcePage) {
		super(id, new AgentOutputModel(agentOutput, sourcePage));
	}

	/**
	 * Model providing agent's output retrieved from the system.
	 * 
	 */
	private static class AgentOutputModel extends AbstractReadOnlyModel<String> {

		private static final long serialVersionUID = -3555382221600670268L;

		private AgentOutputVO agentOutput;
		private Page sourcePage;
		

		public AgentOutputModel(AgentOutputVO agentOutput, Page sourcePage) {
			this.agentOutput = agentOutput;
			this.sourcePage = sourcePage;
		}


		@Override
		public String getObject() {
			try {
				return agentOutput.getRefreshedOutput();
			} catch (IOException e) {
				sourcePage.error("Error occured during retrieving agent output.");
				return agentOutput.getRawOutput();
			}
		}

	}
}
