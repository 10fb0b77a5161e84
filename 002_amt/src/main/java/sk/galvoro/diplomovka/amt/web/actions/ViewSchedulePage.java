/*
 * Shows one scheduled deployment, read-only. The schedule id comes from the page parameters under
 * the key the actions panel defines. The schedule is loaded once and cached in a field, then
 * wrapped in a compound property model so that each label and the text area show the schedule
 * property that matches their component id. A link leads back to the list of platform actions.
 */
package sk.galvoro.diplomovka.amt.web.actions;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.web.SecureBasePage;
import sk.galvoro.diplomovka.amt.web.custom.data.action.ViewPlatformActionsPanel;

public class ViewSchedulePage extends SecureBasePage {

    @SpringBean(name = "ScheduleService")
    private ScheduleService service;
    private PageParameters params;
    private ScheduledDeploymentsVO schedule;

    public ViewSchedulePage(PageParameters params) {
        this.params = params;
        setDefaultModel(new CompoundPropertyModel(getSchedule()));
        addBackButton();
        addLabels();
        addTextArea();
    }

    private void addTextArea() {
        add(getExceptionComponent());
    }

    private TextArea<String> getExceptionComponent() {

        TextArea<String> textArea = new TextArea<String>("exception");
        // The exception area is hidden when the schedule holds no exception, so a run that has no
        // exception shows no empty box.
        textArea.setVisible(getSchedule().getException() != null);
        return textArea;
    }

    private void addLabels() {
        add(new Label("action"));
        add(new Label("initialized"));
        add(new Label("duration"));
        add(new Label("state"));
        // Dotted ids are property paths: "scheduledBy.login" renders the login of the schedule's
        // scheduledBy object.
        add(new Label("scheduledBy.login"));
        add(new Label("scheduledFor.name"));

    }

    private void addBackButton() {
        add(getBackButton());
    }

    private Component getBackButton() {
        return new BookmarkablePageLink("back", ViewPlatformActionsPage.class);
    }

    /**
     * Loads the schedule lazily and caches it. The constructor calls this twice, once for the
     * model and once for the text-area visibility, yet the service is queried only once per page
     * instance.
     */
    private ScheduledDeploymentsVO getSchedule() {
        if (schedule == null) {
            long id = params.getLong(ViewPlatformActionsPanel.SCHEDULE_ID);
            schedule = service.getById(id);
        }
        return schedule;
    }
}
