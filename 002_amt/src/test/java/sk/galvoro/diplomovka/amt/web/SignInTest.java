/*
 * Exercises sign-in and sign-out through the rendered pages, each test on a fresh AMT started
 * before it and stopped after it. A signed-out visitor asking for a protected page gets the login
 * page. Bad input is refused with form messages. A correct login reaches the home page until
 * sign-out clears the session user.
 */
package sk.galvoro.diplomovka.amt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sk.galvoro.diplomovka.amt.AMTTestSupport;
import sk.galvoro.diplomovka.amt.service.UserService;
import sk.galvoro.diplomovka.amt.web.agent.ViewAgentsPage;
import sk.galvoro.diplomovka.amt.web.login.LoginPage;

public class SignInTest {

    private AMTTestSupport amt;

    @Before
    public void start() throws Exception {
        amt = new AMTTestSupport();
    }

    @After
    public void stop() {
        amt.stop();
    }

    @Test
    public void signedOutVisitorIsSentToLoginPage() {
        amt.tester.startPage(ViewAgentsPage.class);
        amt.tester.assertRenderedPage(LoginPage.class);
    }

    @Test
    public void wrongPasswordAndEmptyUserAreRefused() {
        amt.signIn("admin", "wrong");
        amt.tester.assertRenderedPage(LoginPage.class);
        amt.tester.assertErrorMessages(new String[] { "Invalid credentials for: 'admin'" });

        amt.signIn("", "admin");
        amt.tester.assertRenderedPage(LoginPage.class);
        amt.tester.assertErrorMessages(new String[] { "Field 'personalId' is required." });
    }

    @Test
    public void signInThenSignOut() {
        amt.signIn("admin", "admin");
        amt.tester.assertRenderedPage(HomePage.class);
        amt.tester.assertLabel("userPanel:fullname", "admin");
        UserService users = amt.bean("userService");
        // The stored password must not equal the typed one.
        assertNotEquals("admin", users.findUserByPersonalId("admin").getPassword());
        amt.tester.assertBookmarkablePageLink("agents", ViewAgentsPage.class, "");

        // Signing out lands on LogoutPage, which must still show the login passed on as a page
        // parameter.
        amt.tester.clickLink("userPanel:signout");
        amt.tester.assertRenderedPage(LogoutPage.class);
        amt.tester.assertLabel("user", "admin");
        assertTrue(amt.tester.getServletResponse().getDocument().contains("admin"));

        // The invalidated session can no longer open the home page, and its user is null.
        amt.tester.startPage(HomePage.class);
        amt.tester.assertRenderedPage(LoginPage.class);
        assertEquals(null, AMTSession.get().getUser());
    }
}
