package sk.galvoro.diplomovka.amt.service;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import sk.galvoro.diplomovka.amt.vo.ext.AgentOutputVO;

/**
 * What the agents printed, one file per day.
 */
public interface AgentOutputService {

    /**
     * One entry for each day that has output, the newest first.
     */
    List<AgentOutputVO> getAvailableOutputs();

    /**
     * The output file of the day; FileNotFoundException when that day has none.
     */
    File getOutputFor(Date date) throws IOException;
}
