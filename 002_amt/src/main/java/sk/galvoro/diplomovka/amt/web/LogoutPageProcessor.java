/*
 * Signs the user out and then restarts the request on another page. The login is read first,
 * because the session's user is cleared and the session invalidated right after. The target page
 * class is resolved by the name given in the request parameters.
 */
package sk.galvoro.diplomovka.amt.web;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.RestartResponseException;
import org.apache.wicket.markup.html.WebPage;

/**
 * Signs the user out, then shows the page named by "redirectpage" with the user's login as
 * "param.user".
 */
public class LogoutPageProcessor extends WebPage {

    @SuppressWarnings("unchecked")
    public LogoutPageProcessor(PageParameters params) throws ClassNotFoundException {
        AMTSession session = AMTSession.get();
        PageParameters redirectParams = new PageParameters();
        // Only a signed-in user's login is passed on; otherwise the target page gets no
        // parameters.
        if (session.isUserSigned()) {
            redirectParams.add("param.user", session.getUser().getLogin());
        }
        session.setUser(null);
        session.invalidate();

        Class<? extends Page> redirectPage = (Class<? extends Page>) getApplication().getApplicationSettings()
                .getClassResolver().resolveClass(params.getString("redirectpage"));
        throw new RestartResponseException(redirectPage, redirectParams);
    }
}
