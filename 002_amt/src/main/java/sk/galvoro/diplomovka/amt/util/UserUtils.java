/*
 * Creates a new user value object whose only field set is the id 1.
 */
package sk.galvoro.diplomovka.amt.util;

import sk.galvoro.diplomovka.amt.vo.UserVO;

public final class UserUtils {

    public static UserVO getSystemUserVO(){

        UserVO result = new UserVO();
        result.setId(1L);

        return result;
    }
}
