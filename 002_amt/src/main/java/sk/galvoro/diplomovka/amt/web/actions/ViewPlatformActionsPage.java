/*
 * Shows the scheduled platform actions. The constructor asks the injected schedule service for all
 * scheduled deployments once and hands that list to a panel under the id "actions".
 */
package sk.galvoro.diplomovka.amt.web.actions;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.web.SecureBasePage;
import sk.galvoro.diplomovka.amt.web.custom.data.action.ViewPlatformActionsPanel;

public class ViewPlatformActionsPage extends SecureBasePage {

    @SpringBean(name = "ScheduleService")
    private ScheduleService service;

    public ViewPlatformActionsPage() {
        addActionsPanel();

    }

    private void addActionsPanel() {
        add(getActionsPanel());
    }

    private Component getActionsPanel() {
        return new ViewPlatformActionsPanel("actions", getActions());
    }

    /**
     * The list is fetched only while the page is constructed, so actions scheduled later appear
     * only in a new page instance.
     */
    private List<ScheduledDeploymentsVO> getActions() {
        return service.getAll();
    }
}
