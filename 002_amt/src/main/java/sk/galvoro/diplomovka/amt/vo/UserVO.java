/*
 * Carries a user's id, login and password between the UI layer and the User domain object, copying
 * each field one to one in both directions. getDomainObject builds a new User on every call.
 */
package sk.galvoro.diplomovka.amt.vo;

import sk.galvoro.diplomovka.amt.domain.User;

public class UserVO implements Identifiable<User> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String login;
    private String password;

    /**
     * All fields start null and are filled through the setters.
     */
    public UserVO() {
    }

    public UserVO(User user) {
        id = user.getId();
        login = user.getLogin();
        password = user.getPassword();
    }

    @Override
    public User getDomainObject() {
        User user = new User();
        user.setId(id);
        user.setLogin(login);
        user.setPassword(password);
        return user;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
