/*
 * Per-user Wicket session holding the signed-in user, queued info and error messages, a generated
 * script and a pending platform request. Messages are queued by addInfo and addError and drained
 * by getInfo and getError, so each message is returned once.
 */
package sk.galvoro.diplomovka.amt.web;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Request;
import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.protocol.http.WebSession;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.amt.vo.UserVO;

public class AMTSession extends WebSession {

    private static final long serialVersionUID = 2548667347296628994L;

    private UserVO user;

    /**
     * The queues live in the session until read, so messages survive redirects between pages.
     */
    private List<String> infos = new ArrayList<String>();
    private List<String> errors = new ArrayList<String>();

    private AgentPlatformRequest request;

    public AMTSession(Request request) {
        super(request);
        InjectorHolder.getInjector().inject(this);
    }

    public static AMTSession get() {
        return (AMTSession) WebSession.get();
    }

    public UserVO getUser() {
        return user;
    }

    /**
     * Signed in exactly when a user object is set; setUser(null) makes this false again.
     */
    public boolean isUserSigned() {
        return user != null;
    }

    public void setUser(UserVO user) {
        this.user = user;
    }

    public void addInfo(String info) {
        infos.add(info);
    }

    /**
     * Returns a copy and then empties the queue, so a second call returns an empty list until new
     * messages are added.
     */
    public List<String> getInfo() {
        List<String> result = new ArrayList<String>(infos.size());
        result.addAll(infos);
        infos.clear();
        return result;
    }

    public List<String> getError() {
        List<String> result = new ArrayList<String>(errors.size());
        result.addAll(errors);
        errors.clear();
        return result;
    }

    public void addError(String error) {
        errors.add(error);
    }

    /**
     * Stored as a session attribute rather than a field; returns null when no script was stored.
     */
    public String getGeneratedScript() {
        return (String) getAttribute("generatedScript");
    }

    public void setGeneratedScript(String generatedScript) {
        setAttribute("generatedScript", generatedScript);
    }

    public AgentPlatformRequest getRequest() {
        return request;
    }

    public void setRequest(AgentPlatformRequest request) {
        this.request = request;
    }
}
