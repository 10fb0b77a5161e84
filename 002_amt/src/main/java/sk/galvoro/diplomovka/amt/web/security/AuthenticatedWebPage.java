package sk.galvoro.diplomovka.amt.web.security;

/**
 * Marker interface for pages that require an authenticated user.
 */
public interface AuthenticatedWebPage {

}
