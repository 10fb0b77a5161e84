/*
 * Periodically asks the Directory Facilitator for every agent that offers a given service type,
 * and keeps their AIDs in a list. Each tick builds a template holding only the service type,
 * clears the list, and then adds the name from each matching description. The list object itself
 * is kept across ticks, so a caller holding the reference returned by getAgents sees each refresh.
 */
package sk.galvoro.diplomovka.agent.behaviour;

import jade.core.AID;
import jade.core.Agent;
import jade.core.behaviours.TickerBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;

import java.util.ArrayList;
import java.util.List;

import sk.galvoro.diplomovka.agent.extension.ServiceDescriptionExt;
import sk.galvoro.diplomovka.df.types.DFType;

public class DFSearchBehaviour extends TickerBehaviour {
	private static final long serialVersionUID = -5232602892278756908L;
	private DFType serviceType;
    private List<AID> agents = new ArrayList<AID>();

    public DFSearchBehaviour(Agent agent, final long period, final DFType serviceType) {
        super(agent, period);
        this.serviceType = serviceType;
    }

    protected void onTick() {
        DFAgentDescription template = getAgentDescription();
        searchAgentServices(template);
    }

    private void searchAgentServices(DFAgentDescription template) {
        // Clearing comes first, so agents that have deregistered drop out. If the search then
        // throws, the list stays empty.
        clearAvailableAgents();
        addAllFoundAgents(template);
    }

    private void addAllFoundAgents(DFAgentDescription template) {
        try {
            DFAgentDescription[] result = DFService.search(myAgent, template);
            addAllNames(result);
        } catch (FIPAException e) {
            throw new RuntimeException(e);
        }
    }

    private void addAllNames(DFAgentDescription[] result) {
        for (DFAgentDescription agentDesc : result) {
            getAgents().add(agentDesc.getName());
        }
    }

    private void clearAvailableAgents() {
        getAgents().clear();
    }

    private DFAgentDescription getAgentDescription() {
        DFAgentDescription template = new DFAgentDescription();
        template.addServices(getServiceDescription());
        return template;
    }

    private ServiceDescription getServiceDescription() {
        // The extension converts the DFType to its string form before setting it as the service
        // type.
        ServiceDescriptionExt desc = new ServiceDescriptionExt();
        desc.setType(getServiceType());
        return desc;
    }

    public void setAgents(final List<AID> agents) {
        // Replacing the list means that earlier holders of the result of getAgents no longer see
        // updates.
        this.agents = agents;
    }

    public List<AID> getAgents() {
        return agents;
    }

    public void setServiceType(final DFType serviceType) {
        this.serviceType = serviceType;
    }

    public DFType getServiceType() {
        return serviceType;
    }
}
