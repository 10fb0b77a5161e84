/*
 * Behaves like BasePage but is tagged with the AuthenticatedWebPage marker interface.
 */
package sk.galvoro.diplomovka.amt.web;

import sk.galvoro.diplomovka.amt.web.security.AuthenticatedWebPage;

public class SecureBasePage extends BasePage implements AuthenticatedWebPage {

    public SecureBasePage() {
        super();
    }
}
