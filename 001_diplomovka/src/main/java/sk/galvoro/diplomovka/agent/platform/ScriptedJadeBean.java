package sk.galvoro.diplomovka.agent.platform;

import jade.core.Agent;
import jade.wrapper.AgentContainer;
import jade.wrapper.AgentController;
import jade.wrapper.StaleProxyException;

import net.sf.jade4spring.JadeBean;

import org.apache.log4j.Logger;

/**
 * Starts agent instances that are already built, rather than creating them from a class name.
 */
public class ScriptedJadeBean extends JadeBean {
    private final static Logger logger = Logger.getLogger(ScriptedJadeBean.class);
    /**
     * Add an agent instance to the container and start it
     *
     * @param agentName - name of agent 
     * @param agent - instance of agent to start
     */
    public void startAgent(final String agentName, final Agent agent) {
        try {
            // The container must be an AgentContainer for this cast; the instance is registered
            // under agentName and then started.
            final AgentController ac = ((AgentContainer) getContainer()).acceptNewAgent(agentName, agent);
            ac.start();
        } catch(StaleProxyException ex) {
            String message = "Failed to start agent " + agentName + " of type " + agent.getClass().getName() + ".";
            // The exception message is added only when it exists, so the log never shows "null".
            if (ex.getMessage() != null) {
                message += " Message: " + ex.getMessage();
            }
            logger.error(message, ex);
            throw new IllegalStateException(message, ex);
        }
    }
}
