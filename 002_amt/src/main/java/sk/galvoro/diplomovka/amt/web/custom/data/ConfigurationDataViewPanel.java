/*
 * Paged table of behavior configurations in which each row's name links to ManageGeneralConfigPage
 * with both the behavior id and its type.
 */
package sk.galvoro.diplomovka.amt.web.custom.data;

import java.util.Collection;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.repeater.Item;

import sk.galvoro.diplomovka.amt.vo.ext.BehaviorVOExt;
import sk.galvoro.diplomovka.amt.web.agent.ManageAgentPage;
import sk.galvoro.diplomovka.amt.web.behavior.ManageGeneralConfigPage;

public class ConfigurationDataViewPanel extends DataViewPanel<BehaviorVOExt> {

	private static final long serialVersionUID = 7940237629297287690L;

	public ConfigurationDataViewPanel(String id, Collection<BehaviorVOExt> data) {
		super(id, data);
	}

	@Override
	protected void addRequiredComponents(Item<BehaviorVOExt> item, BookmarkablePageLink<?> link) {
		link.add(new Label("name"));
	}

	@Override
	protected String getIdPageParam() {
		// Reuses the behavior id key, so the target page reads the id the same way it does for
		// behavior rows.
		return BehaviorDataViewPanel.BEHAVIOR_ID_PAGE_PARAM;
	}

	@Override
	protected String getItemId() {
		return "configuration";
	}

	@Override
	protected BookmarkablePageLink<ManageAgentPage> getRedirectLink(PageParameters pageParams, BehaviorVOExt item) {
		// The type is passed as its ordinal, so a type declared third gives 2; reordering the enum
		// constants changes what existing links mean.
		pageParams.put(ManageGeneralConfigPage.PARAM_BEHAVIOR_TYPE, item.getType().ordinal());

		return new BookmarkablePageLink<ManageAgentPage>("modifyConfiguration", ManageGeneralConfigPage.class, pageParams);
	}

}
