package sk.galvoro.diplomovka.amt.service;

import java.util.List;

import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;

public interface ScheduleService {

    /**
     * A new schedule gets its id.
     */
    void save(ScheduledDeploymentsVO schedule);

    ScheduledDeploymentsVO getById(Long id);

    /**
     * Every schedule, the newest first.
     */
    List<ScheduledDeploymentsVO> getAll();
}
