/*
 * Wraps the store's schedule rows as value objects and writes them back. After save, the id the
 * store returns is copied into the VO, so a new schedule carries its generated id. A lookup by an
 * unknown id gives null.
 */
package sk.galvoro.diplomovka.amt.service.impl;

import java.util.ArrayList;
import java.util.List;

import sk.galvoro.diplomovka.amt.domain.ScheduledDeployments;
import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;

public class ScheduleServiceImpl implements ScheduleService {

    private JdbcStore store;

    @Override
    public void save(ScheduledDeploymentsVO schedule) {
        schedule.setId(store.saveSchedule(schedule.getDomainObject()));
    }

    @Override
    public ScheduledDeploymentsVO getById(Long id) {
        ScheduledDeployments schedule = store.findSchedule(id);
        return schedule == null ? null : new ScheduledDeploymentsVO(schedule);
    }

    @Override
    public List<ScheduledDeploymentsVO> getAll() {
        List<ScheduledDeploymentsVO> result = new ArrayList<ScheduledDeploymentsVO>();
        for (ScheduledDeployments schedule : store.findSchedules()) {
            // The store loads each schedule's agent without behaviors, so that AgentVO holds none.
            result.add(new ScheduledDeploymentsVO(schedule));
        }
        return result;
    }

    public void setStore(JdbcStore store) {
        this.store = store;
    }
}
