/*
 * Login page with a form that looks up a user by personal id and checks the typed password against
 * the stored BCrypt hash. On success the user is stored in the AMTSession and the browser goes to
 * HomePage. On failure an error message is shown on the form and the user stays on the page.
 */
package sk.galvoro.diplomovka.amt.web.login;

import org.apache.log4j.Logger;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.RequiredTextField;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.mindrot.jbcrypt.BCrypt;

import sk.galvoro.diplomovka.amt.service.UserService;
import sk.galvoro.diplomovka.amt.vo.UserVO;
import sk.galvoro.diplomovka.amt.web.AMTSession;
import sk.galvoro.diplomovka.amt.web.BasePage;
import sk.galvoro.diplomovka.amt.web.HomePage;

/**
 * Home page for not logged users. It present just simple login form.
 * 
 */
public final class LoginPage extends BasePage {

    @SpringBean
    private UserService userService;

    private static final Logger logger = Logger.getLogger(LoginPage.class);


    public LoginPage() {
        add(new LogInForm("logInForm"));
    }

    /**
     * The parameters are ignored; this constructor builds the same form as the no-argument one.
     */
    public LoginPage(PageParameters params) {
        add(new LogInForm("logInForm"));
    }

    private class LogInForm extends Form<LoginPage> {

        private static final long serialVersionUID = 3804976086328907379L;

        private String personalId;
        private String password;

        public LogInForm(String id) {
            super(id);

            // PropertyModel binds to the personalId field by name, so renaming the field breaks
            // the binding.
            add(new RequiredTextField<String>("personalId", new PropertyModel(
                    this, "personalId")));

            PasswordTextField passwdField = new PasswordTextField("password",
                    new PropertyModel<String>(this, "password"));
            add(passwdField);
        }

        @Override
        protected void onSubmit() {
            UserVO user = userService.findUserByPersonalId(personalId);
            if (isPasswordCorrect(user)) {
                logger.info("User '" + personalId
                        + "' was signed in");
                AMTSession session = AMTSession.get();
                session.setUser(user);
                setResponsePage(HomePage.class);
            } else {
                logger.info("Invalid credentials for: '"
                        + personalId + "'");
                error("Invalid credentials for: '" + personalId
                        + "'");
            }

        }

        /**
         * Password is correct if it matches user's stored password hash.
         * 
         * @param user
         * @return <code>true</code> if user's password hash is the hash of
         *         inputed password.
         */
        private boolean isPasswordCorrect(UserVO user) {
            // The null checks return false before BCrypt is called for a missing user, stored hash
            // or typed password. checkpw takes the salt from the stored hash, hashes the typed
            // password with it and compares the two results.
            return user != null && user.getPassword() != null && this.password != null
                    && BCrypt.checkpw(this.password, user.getPassword());
        }
    }

}
