/*
 * Secured start page offering bookmarkable links to the agent list, the agent output page and the
 * platform actions page; it also inherits the feedback and user panels.
 */
package sk.galvoro.diplomovka.amt.web;

import org.apache.wicket.markup.html.link.BookmarkablePageLink;

import sk.galvoro.diplomovka.amt.web.actions.ViewPlatformActionsPage;
import sk.galvoro.diplomovka.amt.web.agent.ViewAgentsPage;
import sk.galvoro.diplomovka.amt.web.output.AgentOutputPage;

public class HomePage extends SecureBasePage{
	
	public HomePage(){
		add(new BookmarkablePageLink("agents", ViewAgentsPage.class));
		add(new BookmarkablePageLink("outputs", AgentOutputPage.class));
		add(new BookmarkablePageLink("actions", ViewPlatformActionsPage.class));
		
	}
}
