/*
 * Runs a seller that, once started, registers itself with the Directory Facilitator as a book
 * seller and removes that registration when it shuts down. Registration happens in a one-shot
 * behaviour, and deregistration happens in takeDown.
 */
package sk.galvoro.diplomovka.agent;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sk.galvoro.diplomovka.agent.extension.ServiceDescriptionExt;
import sk.galvoro.diplomovka.df.types.SellerType;

public class SellerAgent extends Agent {

	private static final long serialVersionUID = 7979197182750665392L;

	private static Logger logger = Logger.getLogger(SellerAgent.class);

	@Override
    protected void setup() {

        // register this agent to Directory Facilitator
        OneShotBehaviour behaviour = new OneShotBehaviour() {
			private static final long serialVersionUID = 4825949473580749163L;

			public void action() {
                DFAgentDescription dfd = new DFAgentDescription();
                dfd.setName(getAID());

                ServiceDescriptionExt desc = new ServiceDescriptionExt();
                // Uses the same SellerType as the buyer's DF search, so this entry is what the
                // buyer's search template matches.
                desc.setType(SellerType.BOOK_SELLER);
                desc.setName("IT-book-trading");
                dfd.addServices(desc);

                registerToDF(dfd);
            }
        };

        addBehaviour(behaviour);
    }

    private void registerToDF(DFAgentDescription dfd) {
        try {
            DFService.register(this, dfd);
        } catch (FIPAException e) {
            // A failed registration is rethrown as an unchecked exception rather than ignored.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void takeDown() {
        deregisterFromDF();
        super.takeDown();
    }

    private void deregisterFromDF() {
        try {
            DFService.deregister(this);
        } catch (FIPAException e) {
            // A failure here is only logged, so takeDown still goes on to call super.takeDown.
            logger.log(Level.ERROR, "Can't deregister agent " + getName() + " form DF service.");
        }
    }
}
