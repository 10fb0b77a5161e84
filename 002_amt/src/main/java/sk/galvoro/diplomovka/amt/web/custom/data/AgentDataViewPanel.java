/*
 * Paged table of agents in which each row links to ManageAgentPage with the agent's id under
 * AGENT.ID, and shows the agent's name inside the link and its description beside it.
 */
package sk.galvoro.diplomovka.amt.web.custom.data;

import java.util.List;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.repeater.Item;

import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.web.agent.ManageAgentPage;

public class AgentDataViewPanel extends DataViewPanel<AgentVO> {

	private static final long serialVersionUID = 8637766692718834436L;

	public static final String AGENT_ID_PAGE_PARAM = "AGENT.ID";

	public AgentDataViewPanel(String id, List<AgentVO> data) {
		super(id, data);
	}

	@Override
	protected void addRequiredComponents(Item<AgentVO> item, BookmarkablePageLink<?> link) {
		// These labels have no models of their own, so they show the row object's description and
		// name properties through the CompoundPropertyModel the base class sets on each item.
		item.add(new Label("description"));
		link.add(new Label("name"));
	}

	@Override
	protected String getIdPageParam() {
		return AGENT_ID_PAGE_PARAM;
	}

	@Override
	protected String getItemId() {
		return "agent";
	}

	@Override
	protected BookmarkablePageLink<ManageAgentPage> getRedirectLink(PageParameters pageParams, AgentVO item) {
		return new BookmarkablePageLink<ManageAgentPage>("modifyAgent", ManageAgentPage.class, pageParams);
	}
}
