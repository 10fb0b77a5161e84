/*
 * Paged table of behaviors whose rows link to ManageCommonBehaviorPage, passing the behavior id
 * under BEHAVIOR.ID, and show its name, short description, type and state.
 */
package sk.galvoro.diplomovka.amt.web.custom.data;

import java.util.Collection;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.repeater.Item;

import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.web.agent.ManageAgentPage;
import sk.galvoro.diplomovka.amt.web.behavior.ManageCommonBehaviorPage;

public class BehaviorDataViewPanel extends DataViewPanel<BehaviorVO> {

	private static final long serialVersionUID = -6813469124671960715L;

	/**
	 * ConfigurationDataViewPanel uses this key for the id too, so both link targets read the same
	 * parameter.
	 */
	public static final String BEHAVIOR_ID_PAGE_PARAM = "BEHAVIOR.ID";

	public BehaviorDataViewPanel(String id, Collection<BehaviorVO> behaviors) {
		super(id, behaviors);
	}

	@Override
	protected void addRequiredComponents(Item<BehaviorVO> item, BookmarkablePageLink<?> link) {
		// Each id names a BehaviorVO property that is read through the row's
		// CompoundPropertyModel; the name label is nested inside the link.
		link.add(new Label("name"));
		item.add(new Label("shortDescription"));
		item.add(new Label("type"));
		item.add(new Label("state"));
	}

	@Override
	protected String getIdPageParam() {
		return BEHAVIOR_ID_PAGE_PARAM;
	}

	@Override
	protected String getItemId() {
		return "behavior";
	}

	@Override
	protected BookmarkablePageLink<ManageAgentPage> getRedirectLink(PageParameters pageParams, BehaviorVO item) {
		return new BookmarkablePageLink<ManageAgentPage>("modifyBehavior", ManageCommonBehaviorPage.class, pageParams);
	}
}
