/*
 * Header panel showing the signed-in user's login, a link home, and either a sign-out or a sign-in
 * link, depending on whether the session holds a user.
 */
package sk.galvoro.diplomovka.amt.web;

import org.apache.wicket.PageParameters;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;

public class UserPanel extends Panel {

    private static final long serialVersionUID = -2369504134636307356L;

    public UserPanel(String id, String logoutPageName) {
        super(id);

        
        // The property path is resolved at render time through the component's session, so the
        // label follows sign-in changes.
        add(new Label("fullname", new PropertyModel<String>(this, "session.user.login")));
        
        PageParameters parameters = new PageParameters();
        // Passes the logout page's class name to the sign-out processor as redirectpage.
        parameters.add("redirectpage", logoutPageName);

    	add(new BookmarkablePageLink<LogoutPageProcessor>("signout", LogoutPageProcessor.class, parameters ){

    		private static final long serialVersionUID = 644701902238008734L;

			@Override
    		public boolean isVisible() {
    			return AMTSession.get().isUserSigned();
    		}
    	});
    	
    	add(new BookmarkablePageLink("home", HomePage.class));
    	
    	add(new Link<HomePage>("signin"){
    		
    		private static final long serialVersionUID = 7097249636746106040L;

			@Override
    		public void onClick(){
    			// Records the current request as intercepted and redirects to HomePage, so Wicket
    			// can later continue to the original destination.
    			throw new RestartResponseAtInterceptPageException(HomePage.class);
    		}
    		
    		@Override
    		public boolean isVisible() {
    			return !AMTSession.get().isUserSigned();
    		}
    	});
    }
}
