/*
 * A secured page that adds no components and only runs the base constructor.
 */
package sk.galvoro.diplomovka.amt.web.behavior;

import sk.galvoro.diplomovka.amt.web.SecureBasePage;

/**
 * Display development guidelines.
 */
public class DevelopmentGuidelinesPage extends SecureBasePage {

	public DevelopmentGuidelinesPage() {
		super();
	}

}
