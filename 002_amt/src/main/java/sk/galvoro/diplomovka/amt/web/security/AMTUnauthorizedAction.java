/*
 * Sends any request for a component that fails authorization to the login page instead of building
 * it.
 */
package sk.galvoro.diplomovka.amt.web.security;

import org.apache.wicket.Component;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.authorization.IUnauthorizedComponentInstantiationListener;

import sk.galvoro.diplomovka.amt.web.login.LoginPage;

public class AMTUnauthorizedAction implements
		IUnauthorizedComponentInstantiationListener {

	public void onUnauthorizedInstantiation(Component component) {
		// Throwing aborts the component's construction and records the intercepted request so it
		// can be resumed after login.
		throw new RestartResponseAtInterceptPageException(LoginPage.class);
	}

}
