/*
 * Lists scheduled deployments in a data view panel, where each row is a link to ViewSchedulePage.
 * The base panel is set up only through these overrides: the page parameter key, the target link,
 * the row labels and the row id.
 */
package sk.galvoro.diplomovka.amt.web.custom.data.action;

import java.util.List;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.repeater.Item;

import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.web.actions.ViewSchedulePage;
import sk.galvoro.diplomovka.amt.web.custom.data.DataViewPanel;

public class ViewPlatformActionsPanel extends DataViewPanel<ScheduledDeploymentsVO> {

	private static final long serialVersionUID = -6842086575403936050L;

	/**
	 * Page parameter key under which a schedule's id is passed to the schedule view page.
	 */
	public static final String SCHEDULE_ID = "SCHEDULE.ID";

	public ViewPlatformActionsPanel(String id, List<ScheduledDeploymentsVO> data) {
		super(id, data);
	}

	@Override
	protected String getIdPageParam() {
		return SCHEDULE_ID;
	}

	@Override
	protected BookmarkablePageLink<?> getRedirectLink(PageParameters pageParams, ScheduledDeploymentsVO item) {
		return new BookmarkablePageLink("viewSchedule", ViewSchedulePage.class, pageParams);
	}

	@Override
	protected void addRequiredComponents(Item<ScheduledDeploymentsVO> item, BookmarkablePageLink<?> link) {
		// Only the action text sits inside the link; the other labels are plain row cells, and
		// their ids must match the markup.
		link.add(new Label("action"));
		item.add(new Label("initialized"));
		item.add(new Label("duration"));
		item.add(new Label("state"));
		item.add(new Label("scheduledBy.login"));
		item.add(new Label("scheduledFor.name"));
	}

	@Override
	protected String getItemId() {
		return "schedule";
	}

}
