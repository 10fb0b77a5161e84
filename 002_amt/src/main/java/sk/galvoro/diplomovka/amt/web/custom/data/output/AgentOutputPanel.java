/*
 * Lists the available agent outputs, where each row is a link labelled with the output date that
 * opens ViewAgentOutputPage. The base panel supplies the rows and calls these overrides.
 */
package sk.galvoro.diplomovka.amt.web.custom.data.output;

import java.util.Collection;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.repeater.Item;

import sk.galvoro.diplomovka.amt.vo.ext.AgentOutputVO;
import sk.galvoro.diplomovka.amt.web.custom.data.DataViewPanel;
import sk.galvoro.diplomovka.amt.web.output.view.ViewAgentOutputPage;

public class AgentOutputPanel extends DataViewPanel<AgentOutputVO> {

	private static final long serialVersionUID = -1578143937650943700L;

	/**
	 * ViewAgentOutputPage reads this key with getAsLong to find the output to show, so the passed
	 * value must be a number.
	 */
	public static final String OUTPUT_ID = "AGENT.OUTPUT.ID";

	public AgentOutputPanel(String id, Collection<AgentOutputVO> data) {
		super(id, data);
	}

	@Override
	protected String getIdPageParam() {
		return OUTPUT_ID;
	}

	@Override
	protected BookmarkablePageLink<?> getRedirectLink(PageParameters pageParams, AgentOutputVO item) {
		return new BookmarkablePageLink("viewOutput", ViewAgentOutputPage.class, pageParams);
	}

	@Override
	protected void addRequiredComponents(Item<AgentOutputVO> item, BookmarkablePageLink<?> link) {
		// The date label is the only row content, and it sits inside the link, so the whole date
		// is clickable.
		link.add(new Label("date"));

	}

	@Override
	protected String getItemId() {
		return "output";
	}

}
