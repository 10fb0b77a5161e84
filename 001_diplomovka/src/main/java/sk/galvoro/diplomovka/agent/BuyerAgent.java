/*
 * Runs a buyer that asks book sellers for offers and judges each reply by its price. A DF search
 * behaviour refreshes the seller list every second. One ticker sends a call for proposals to that
 * list every second. A second ticker takes one PROPOSE reply per tick and either accepts or
 * refuses it. The seller list is the search behaviour's own list object, so both tickers read
 * whatever the last search stored.
 */
package sk.galvoro.diplomovka.agent;

import jade.core.AID;
import jade.core.Agent;
import jade.core.behaviours.TickerBehaviour;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.MessageTemplate;

import java.util.List;

import sk.galvoro.diplomovka.agent.behaviour.DFSearchBehaviour;
import sk.galvoro.diplomovka.df.types.SellerType;

public class BuyerAgent extends Agent {
	private static final long serialVersionUID = -8359276604283868142L;

	private static final String REQUEST = "jade-advanced";

    protected static final int MAX_PRICE = 5;
    private List<AID> sellers;

    protected void setup() {
        DFSearchBehaviour sellerSearch = new DFSearchBehaviour(this, 1000, SellerType.BOOK_SELLER);
        addBehaviour(sellerSearch);
        // Keeps the same list object the search fills. That list is cleared and refilled on each
        // search tick, so it can be empty before the first search has run.
        sellers = sellerSearch.getAgents();

        addBehaviour(new TickerBehaviour(this, 1000) {

			private static final long serialVersionUID = 5984237378997919411L;

			protected void onTick() {
                System.out.println("buyer: found sellers: " + sellers);

                ACLMessage message = new ACLMessage (ACLMessage.CFP);
                for (AID seller : sellers) {
                    message.addReceiver(seller);
                }
                message.setContent(REQUEST);
                send(message);
            }
        });

        addBehaviour(new TickerBehaviour(this, 1000) {

			private static final long serialVersionUID = -3053018169192053562L;

			protected void onTick() {

        	    MessageTemplate mt = MessageTemplate.MatchPerformative(ACLMessage.PROPOSE);
                // Only one matching message is taken per tick; any other proposals wait in the
                // queue for later ticks.
                ACLMessage msg = myAgent.receive(mt);

                if (msg != null) {
                    final int price = extractPrice(msg);
                    if (isAcceptable(price)) {
                        buyProduct(msg);
                    } else {
                        refuseProduct(msg, price);
                    }
                }
                else {
                    block();
                }
            }

            private void refuseProduct(ACLMessage msg, int price) {
                System.out.println("buyer: Refused from " + msg.getSender() + 
                			" the price " + price + " was too high");
            }

            private void buyProduct(ACLMessage msg) {
                System.out.println("buyer: Bought from " + msg.getSender());
            }

            /**
             * @param price
             * @return true if the price  is Acceptable
             */
            private boolean isAcceptable(final int price) {
                // The price must be strictly below the limit: with MAX_PRICE at 5, an offer of 4
                // is bought and an offer of 5 is refused.
                return price < MAX_PRICE;
            }

            /**
             * @param msg
             * @return the offered price, or Integer.MAX_VALUE if the content is not a number
             */
            private int extractPrice(ACLMessage msg) {
                try {
                    return Integer.parseInt(msg.getContent());
                } catch (NumberFormatException e) {
                    // Non-numeric content becomes Integer.MAX_VALUE, which never passes
                    // isAcceptable, so such offers are always refused.
                    return Integer.MAX_VALUE;
                }
            }
        });
    }

    protected void takeDown() {
        System.out.println("deregistering java agent ...");
        super.takeDown();
    }
}
