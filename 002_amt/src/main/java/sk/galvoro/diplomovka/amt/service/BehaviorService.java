package sk.galvoro.diplomovka.amt.service;

import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.ext.BehaviorVOExt;

public interface BehaviorService {

    /**
     * The behavior with its agent (without the agent's behaviors), or null.
     */
    BehaviorVOExt getById(Long id);

    /**
     * Saves the behavior for its agent; a new behavior gets its id.
     */
    void save(BehaviorVO behavior);

    void delete(BehaviorVO behavior);
}
