/*
 * Wraps a ScriptedJadeBean so that callers can start and stop the container, and start, look up
 * and stop agents by name. Every call delegates to the bean, which must first be set through
 * setJadeBean.
 */
package sk.galvoro.diplomovka.agent.platform;

import jade.core.Agent;
import jade.wrapper.AgentController;

import net.sf.jade4spring.JadeBeanException;

public class ScriptedAgentPlatform {

    private ScriptedJadeBean jadeBean;

    public boolean isAgentDeployed(String name) {
        try {
            // An agent counts as deployed when the lookup returns without throwing a
            // JadeBeanException.
            getAgent(name);
            return true;
        } catch(JadeBeanException e) {
            return false;
        }
    }
    
    public AgentController getAgent(String name) throws JadeBeanException {
        return jadeBean.getAgent(name);
    }

    public void startAgent(final String name, final Agent agent) {
        jadeBean.startAgent(name, agent);
    }
    
    public void stopAgent(final String name) {
        jadeBean.killAgent(name, false);
    }

    public void stop() {
        jadeBean.stopContainer();
    }

    public void start() {
        jadeBean.startContainer();
    }

    public void setJadeBean(final ScriptedJadeBean jadeBean) {
        this.jadeBean = jadeBean;
    }
}
