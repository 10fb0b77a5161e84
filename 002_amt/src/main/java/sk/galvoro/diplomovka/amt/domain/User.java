/*
 * Bean holding a stored user's id, login and password; Agent, Behavior and ScheduledDeployments
 * refer to it as creator, modifier and scheduler.
 */
package sk.galvoro.diplomovka.amt.domain;

import java.io.Serializable;

/**
 * A user of AMT, as stored.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String login;
    private String password;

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
