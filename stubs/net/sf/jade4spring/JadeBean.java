package net.sf.jade4spring;

import jade.core.Profile;
import jade.core.ProfileImpl;
import jade.core.Runtime;
import jade.wrapper.AgentContainer;
import jade.wrapper.AgentController;
import jade.wrapper.ContainerController;
import jade.wrapper.ControllerException;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Stand-in for the jade4spring JadeBean, which no registry serves: a Spring bean that runs one
 * JADE main container in this JVM, written on the real JADE runtime with only the members this
 * project calls.
 */
public class JadeBean {

    private static final Logger logger = Logger.getLogger(JadeBean.class);

    private Map<String, String> properties = new HashMap<String, String>();
    private AgentContainer container;

    public void startContainer() {
        Profile profile = new ProfileImpl();
        for (Map.Entry<String, String> property : properties.entrySet()) {
            profile.setParameter(property.getKey(), property.getValue());
        }
        container = Runtime.instance().createMainContainer(profile);
    }

    /**
     * Stops the whole platform of the main container, its own agents (ams, df) too.
     */
    public void stopContainer() {
        try {
            container.getPlatformController().kill();
        } catch (ControllerException e) {
            logger.error("Can't stop the JADE container", e);
        }
        container = null;
    }

    public ContainerController getContainer() {
        return container;
    }

    public AgentController getAgent(String name) throws JadeBeanException {
        try {
            return container.getAgent(name);
        } catch (ControllerException e) {
            throw new JadeBeanException("Agent '" + name + "' was not found", e);
        } catch (RuntimeException e) {
            throw new JadeBeanException("Agent '" + name + "' was not found", e);
        }
    }

    /**
     * Kills the named agent; with failOnError false a failure is only logged.
     */
    public void killAgent(String name, boolean failOnError) {
        try {
            getAgent(name).kill();
        } catch (Exception e) {
            if (failOnError) {
                throw new IllegalStateException("Can't kill agent '" + name + "'", e);
            }
            logger.error("Can't kill agent '" + name + "'", e);
        }
    }

    /**
     * Profile parameters of the container, e.g. "local-port" or "nomtp".
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
