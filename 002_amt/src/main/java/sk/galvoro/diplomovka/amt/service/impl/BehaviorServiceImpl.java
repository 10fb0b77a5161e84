/*
 * Moves single behaviors between BehaviorVO objects and the store: load by id with the owning
 * agent attached, save with the new or existing id copied back, and delete by id.
 */
package sk.galvoro.diplomovka.amt.service.impl;

import sk.galvoro.diplomovka.amt.domain.Behavior;
import sk.galvoro.diplomovka.amt.service.BehaviorService;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.ext.BehaviorVOExt;

public class BehaviorServiceImpl implements BehaviorService {

    private JdbcStore store;

    @Override
    public BehaviorVOExt getById(Long id) {
        Behavior behavior = store.findBehavior(id);
        return behavior == null ? null : new BehaviorVOExt(behavior);
    }

    @Override
    public void save(BehaviorVO behavior) {
        // AGENT_ID comes from the VO's agent, so a behavior whose agent is unset is saved without
        // one.
        behavior.setId(store.saveBehavior(behavior.getDomainObject()));
    }

    @Override
    public void delete(BehaviorVO behavior) {
        store.deleteBehavior(behavior.getId());
    }

    public void setStore(JdbcStore store) {
        this.store = store;
    }
}
