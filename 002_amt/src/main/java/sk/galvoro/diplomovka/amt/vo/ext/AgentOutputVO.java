/*
 * Wraps one day of agent output, keyed by a date whose millisecond time also serves as the id, so
 * setting either one keeps both in step. The text is loaded lazily. The output file is looked up
 * once through the injected output service and cached, and then its last lines are read and joined
 * into a single string. Spring beans are injected by hand through Wicket's injector holder in each
 * constructor.
 */
package sk.galvoro.diplomovka.amt.vo.ext;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.service.AgentOutputService;
import sk.galvoro.diplomovka.amt.util.AMTFileUtils;
import sk.galvoro.diplomovka.amt.util.AMTStringUtils;
import sk.galvoro.diplomovka.amt.util.DateUtils;
import sk.galvoro.diplomovka.amt.vo.Identifiable;

public class AgentOutputVO implements Identifiable<Date> {

    private static final long serialVersionUID = 2575145208640619788L;

    /**
     * Upper bound on the number of lines read from the end of the output file; any earlier lines
     * are not shown.
     */
    private static final int MAX_LINE_COUNT = 500;

    private Long id;

    private java.util.Date date;

    private String output;

    private File outputFile;

    private SimpleDateFormat formatter = new SimpleDateFormat("dd MMMMM yyyy (EEEE)");

    @SpringBean(name="agentOutputService")
    private AgentOutputService outputService;

    public AgentOutputVO(){
        doSpringInjection();
    }

    public AgentOutputVO(Date date){
        assignDate(date);
        doSpringInjection();

    }

    private void doSpringInjection() {
        InjectorHolder.getInjector().inject(this);
    }

    @Override
    public Date getDomainObject() {
        return date;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id){
        this.id = id;
        // Rebuilds the date from the id as milliseconds since the epoch, so a null id throws
        // NullPointerException.
        this.date = new Date(id.longValue());
    }

    public String getDate() {

        // Output from the current day is labelled Today instead of getting a formatted date.
        if(isTodayOutput()){
            return "Today";
        }

        return formatter.format(date);
    }

    public boolean isTodayOutput() {
        return DateUtils.isToday(date, new Date());
    }

    public void setDate(Date date) {

        assignDate(date);
    }

    private void assignDate(Date date) {
        this.date = date;
        this.id = date.getTime();
    }

    public String getOutput() throws IOException {

        // The file is read only on the first call; after setOutput(null), the next call reads it
        // again.
        if(output == null){
            refreshOutput();
        }

        return output;
    }

    public String getRawOutput(){
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void refreshOutput() throws IOException {

        // Re-reads the file on every call, unlike getOutput, so lines appended since the last read
        // appear.
        List<String> lines = AMTFileUtils.tail(getOutputFile(), MAX_LINE_COUNT);

        setOutput(AMTStringUtils.convertToString(lines));
    }

    public String getRefreshedOutput() throws IOException {

        refreshOutput();

        return output;
    }

    private File getOutputFile() throws IOException {

        // The file is resolved from the date once and cached; changing the date later does not
        // reset it.
        if(outputFile == null){
            outputFile = outputService.getOutputFor(date);
        }

        return outputFile;
    }

    public boolean deleteOutput() throws IOException  {
        // Returns false when the file could not be deleted; the cached text in output is kept
        // either way.
        return getOutputFile().delete();
    }
}
