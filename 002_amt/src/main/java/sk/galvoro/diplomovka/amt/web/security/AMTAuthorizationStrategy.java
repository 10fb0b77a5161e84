package sk.galvoro.diplomovka.amt.web.security;

import org.apache.wicket.Component;
import org.apache.wicket.authorization.Action;
import org.apache.wicket.authorization.IAuthorizationStrategy;

import sk.galvoro.diplomovka.amt.web.AMTSession;

/**
 * An AuthenticatedWebPage may be built only for a signed-in user; everything else is allowed.
 */
public class AMTAuthorizationStrategy implements IAuthorizationStrategy {

    @Override
    public <T extends Component> boolean isInstantiationAuthorized(Class<T> componentClass) {
        return !AuthenticatedWebPage.class.isAssignableFrom(componentClass) || AMTSession.get().isUserSigned();
    }

    @Override
    public boolean isActionAuthorized(Component component, Action action) {
        return true;
    }
}
