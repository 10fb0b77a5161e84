/*
 * Supplies Spring with ScriptedAgent objects by looking up the bean with id scriptedDynamicAgent
 * on every call. Because isSingleton returns false, Spring does not cache the result and calls
 * getObject again for each request.
 */
package sk.galvoro.diplomovka.agent.factory;

import org.springframework.beans.factory.FactoryBean;

import sk.galvoro.diplomovka.agent.scripting.ScriptedAgent;
import sk.galvoro.diplomovka.spring.SpringUtils;

public class ScriptedAgentFactoryBean implements FactoryBean {

    private static final String AGENT_BEAN_ID = "scriptedDynamicAgent";

    public ScriptedAgent getObject() {
        return (ScriptedAgent) SpringUtils.getBean(AGENT_BEAN_ID);
    }

    public Class<ScriptedAgent> getObjectType() {
        return ScriptedAgent.class;
    }

    public boolean isSingleton() {
        return false;
    }
}
