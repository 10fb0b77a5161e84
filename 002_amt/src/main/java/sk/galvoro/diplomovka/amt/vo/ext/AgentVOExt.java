/*
 * Extends the agent value object with lookups of its stored copy through an injected agent
 * service, so callers can compare the edited state with the last saved one. Beans are injected by
 * hand through Wicket's injector holder. The AgentVO constructor delegates to the domain-object
 * constructor, so injection still happens exactly once. Behaviours are handed out converted to
 * their extended form.
 */
package sk.galvoro.diplomovka.amt.vo.ext;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.converter.VOConverter;
import sk.galvoro.diplomovka.amt.domain.Agent;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.UserVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.web.behavior.config.BehaviorConfiguration;

public class AgentVOExt extends AgentVO{

    private static final long serialVersionUID = -3412904544437913963L;

    @SpringBean(name="AgentService")
    AgentService agentService;

    @SpringBean(name="behaviorConfig")
    private BehaviorConfiguration behaviorConfig;

    public AgentVOExt(UserVO createdBy) {
        super(createdBy);
        doSpringInjection();
    }

    public AgentVOExt(Agent agent){
        super(agent);
        doSpringInjection();
    }

    public AgentVOExt(AgentVO agent){
        this(agent.getDomainObject());
    }


    private void doSpringInjection() {
        InjectorHolder.getInjector().inject(this);
    }

    /**
     * Attaches the given behaviour to this agent as its COMMON behaviour, naming it from the
     * behaviour configuration and storing it under the COMMON key in generalBehaviors.
     */
    public void setCommonConfig(BehaviorVOExt config){
        config.setAgent(this);
        config.setType(BehaviorType.COMMON);
        config.setName(behaviorConfig.getName(BehaviorType.COMMON));
        generalBehaviors.put(BehaviorType.COMMON, config);
    }

    public AgentVO getSaved(){

        // An agent that was never saved has no id, so no lookup is made.
        if(getId() == null){
            return null;
        }

        // Fetches a fresh copy from the service on every call; nothing is cached here.
        return agentService.getById(getId());
    }

    public RuntimeAgentState getSavedState(){

        // Agents that were never saved, or are no longer, count as STOPPED.
        AgentVO saved = getSaved();
        if(saved == null){
            return RuntimeAgentState.STOPPED;
        }

        return saved.getState();
    }

    public boolean wasStarted(){

        return getSavedState() == RuntimeAgentState.STARTED;
    }



    public Collection<BehaviorVOExt> getGeneralBehaviorsExt() {

        Collection<BehaviorVOExt> result = new ArrayList<BehaviorVOExt>();

        // Builds a new list on each call, so adding or removing entries in the result leaves the
        // agent's own collection unchanged.
        for (BehaviorVO behavior : getGeneralBehaviors()) {
            result.add(VOConverter.convertToBehaviorExt(behavior));
        }

        return result;
    }


    public BehaviorVOExt getCommonConfigExt() {
        return VOConverter.convertToBehaviorExt(getCommonConfig());
    }
}
