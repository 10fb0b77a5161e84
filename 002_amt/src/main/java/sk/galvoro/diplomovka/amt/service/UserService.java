package sk.galvoro.diplomovka.amt.service;

import sk.galvoro.diplomovka.amt.vo.UserVO;

public interface UserService {

    /**
     * The user whose login is the given personal id, or null.
     */
    UserVO findUserByPersonalId(String personalId);
}
