/*
 * Looks up a user by matching the given personal id against the LOGIN column and wraps the row in
 * a UserVO; no match gives null.
 */
package sk.galvoro.diplomovka.amt.service.impl;

import sk.galvoro.diplomovka.amt.domain.User;
import sk.galvoro.diplomovka.amt.service.UserService;
import sk.galvoro.diplomovka.amt.vo.UserVO;

public class UserServiceImpl implements UserService {

    private JdbcStore store;

    @Override
    public UserVO findUserByPersonalId(String personalId) {
        User user = store.findUserByLogin(personalId);
        return user == null ? null : new UserVO(user);
    }

    public void setStore(JdbcStore store) {
        this.store = store;
    }
}
