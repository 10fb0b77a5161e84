package sk.galvoro.diplomovka.amt.web.output;

import org.apache.wicket.Component;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.service.AgentOutputService;
import sk.galvoro.diplomovka.amt.web.SecureBasePage;
import sk.galvoro.diplomovka.amt.web.custom.data.output.AgentOutputPanel;

/**
 * This page is used by client, who wants to anayze agent's output. It provides
 * functionality for looking into avaiable outputs.
 * 
 */
public class AgentOutputPage extends SecureBasePage {

	@SpringBean(name = "agentOutputService")
	private AgentOutputService outputService;

	public AgentOutputPage() {

		addOutputPanel();
	}

	/**
	 * Adds table and navigation labels, which provide navigation over
	 * available agent output.
	 */
	private void addOutputPanel() {
		add(getOutputPanel());

	}

	private Component getOutputPanel() {
		return new AgentOutputPanel("outputPanel", outputService.getAvailableOutputs());
	}

}
