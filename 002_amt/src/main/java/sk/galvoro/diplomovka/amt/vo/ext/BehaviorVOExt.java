/*
 * Extends the behaviour value object with lookups of its stored copy through an injected behaviour
 * service, and with an owning agent wrapped as AgentVOExt. Beans are injected by hand through
 * Wicket's injector holder. A behaviour without an id reads as unsaved.
 */
package sk.galvoro.diplomovka.amt.vo.ext;

import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.spring.injection.annot.SpringBean;

import sk.galvoro.diplomovka.amt.converter.VOConverter;
import sk.galvoro.diplomovka.amt.domain.Behavior;
import sk.galvoro.diplomovka.amt.service.BehaviorService;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.UserVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;

public class BehaviorVOExt extends BehaviorVO{

    private static final long serialVersionUID = 27205083874295542L;

    @SpringBean(name="BehaviorService")
    BehaviorService behaviorService;


    public BehaviorVOExt(Behavior behavior){
        super(behavior);
        // Replaces the agent set by the superclass with an extended wrapper built from the domain
        // agent.
        this.setAgent(new AgentVOExt(behavior.getAgent()));
        doSpringInjection();
    }

    public BehaviorVOExt(UserVO modifiedBy) {
        super(modifiedBy);
        doSpringInjection();
    }

    public BehaviorVOExt(BehaviorVO behavior){
        // Delegates to the domain-object constructor, so the agent is wrapped and the beans are
        // injected in the same way.
        this(behavior.getDomainObject());
    }


    private void doSpringInjection() {
        InjectorHolder.getInjector().inject(this);
    }

    public BehaviorVO getSaved() {

        if(getId() == null){
            return null;
        }

        return behaviorService.getById(getId());
    }

    public boolean isSaved(){
        // Asks the service on every call, so a behaviour deleted since loading reads as unsaved.
        return getSaved() != null;
    }

    public RuntimeBehaviorState getSavedState() {

        BehaviorVO saved = getSaved();
        if(saved == null){
            // Behaviours that were never saved, or are no longer, count as INACTIVE.
            return RuntimeBehaviorState.INACTIVE;
        }

        return saved.getState();
    }
    
    public boolean wasActive(){

        return getSavedState() == RuntimeBehaviorState.ACTIVE;
    }

    public AgentVOExt getExtAgent() {
        return VOConverter.convertToAgentExt(getAgent());
    }
}
