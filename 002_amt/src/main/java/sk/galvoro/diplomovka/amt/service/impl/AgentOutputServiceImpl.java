/*
 * Lists and locates the daily output files kept in one directory. getAvailableOutputs turns each
 * file name into a day and returns the days newest first. getOutputFor turns a day back into a
 * file name, so both methods must agree on the base name and the day pattern. setOutputDirectory
 * has to run before either method.
 */
package sk.galvoro.diplomovka.amt.service.impl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sk.galvoro.diplomovka.amt.service.AgentOutputService;
import sk.galvoro.diplomovka.amt.util.DateUtils;
import sk.galvoro.diplomovka.amt.vo.ext.AgentOutputVO;

/**
 * Reads the files that log4j.xml writes: today's output in agent-output.log, each older day's in
 * agent-output.log.yyyy-MM-dd, all in the output directory.
 */
public class AgentOutputServiceImpl implements AgentOutputService {

    private static final String OUTPUT_FILE = "agent-output.log";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private File outputDirectory;

    @Override
    public List<AgentOutputVO> getAvailableOutputs() {
        List<Date> days = new ArrayList<Date>();
        // list() gives null when the directory is missing or unreadable; that case yields an empty
        // list rather than an exception.
        String[] names = outputDirectory.list();
        for (String name : names == null ? new String[0] : names) {
            if (name.equals(OUTPUT_FILE)) {
                // The undated file holds today's output, so it is dated now rather than at
                // midnight.
                days.add(new Date());
            } else if (name.startsWith(OUTPUT_FILE + ".")) {
                try {
                    // The part after the dot parses to that day at midnight. A suffix that doesn't
                    // fit the pattern throws ParseException, and that file is skipped.
                    days.add(new SimpleDateFormat(DAY_PATTERN).parse(name.substring(OUTPUT_FILE.length() + 1)));
                } catch (ParseException e) {
                    // not a day's output
                }
            }
        }
        // Newest day first, so today's entry sorts ahead of every older day.
        Collections.sort(days, Collections.reverseOrder());
        List<AgentOutputVO> outputs = new ArrayList<AgentOutputVO>();
        for (Date day : days) {
            outputs.add(new AgentOutputVO(day));
        }
        return outputs;
    }

    @Override
    public File getOutputFor(Date date) throws IOException {
        String name = OUTPUT_FILE;
        // Today maps to the base file and any other day to the dated one, matching the names that
        // getAvailableOutputs read.
        if (!DateUtils.isToday(date, new Date())) {
            name += "." + new SimpleDateFormat(DAY_PATTERN).format(date);
        }
        File file = new File(outputDirectory, name);
        // A day with no file, or a directory of that name, is reported as FileNotFoundException
        // carrying the path.
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file;
    }

    public void setOutputDirectory(File outputDirectory) {
        this.outputDirectory = outputDirectory;
    }
}
