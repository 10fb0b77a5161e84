package sk.galvoro.diplomovka.amt.jadesupport;

import java.util.Date;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.agent.service.exception.AgentNotFoundException;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.BehaviorVO;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformAction;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformRequestState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;
import sk.galvoro.diplomovka.amt.web.AMTSession;
import sk.galvoro.diplomovka.script.generator.data.ScriptType;
import sk.galvoro.diplomovka.script.generator.service.ScriptGeneratorService;

/**
 * Sends the signed-in user's requests to the agent platform: each carries the agent's generated
 * JavaScript and the id of the ScheduledDeployments record saved for it.
 */
public class JadeRuntimeService {

    private ScriptedAgentPlatformService platformService;
    private ScriptGeneratorService scriptGenerator;
    private ScheduleService scheduleService;
    private AgentService agentService;

    public AgentPlatformRequest launchAgent(AgentVO agent) throws JadeDeployException {
        // the platform knows an agent by its id, so a new agent is saved first
        if (agent.getId() == null) {
            agentService.save(agent);
        }
        return send(agent, PlatformAction.LAUNCH_AGENT);
    }

    public AgentPlatformRequest stopAgent(AgentVO agent) throws JadeDeployException {
        return send(agent, PlatformAction.STOP_AGENT);
    }

    /**
     * The agent's active behaviors, the started one among them, replace those running.
     */
    public AgentPlatformRequest startBehavior(AgentVO agent) throws JadeDeployException {
        return send(agent, PlatformAction.START_BEHAVIOR);
    }

    public AgentPlatformRequest stopBehavior(AgentVO agent, BehaviorVO behavior) throws JadeDeployException {
        behavior.setState(RuntimeBehaviorState.INACTIVE);
        return send(agent, PlatformAction.STOP_BEHAVIOR);
    }

    /**
     * The behavior's agent, holding the changed behavior, replaces the behaviors running.
     */
    public AgentPlatformRequest changeBehavior(BehaviorVO behavior) throws JadeDeployException {
        return send(behavior.getAgent(), PlatformAction.CHANGE_BEHAVIOR);
    }

    private AgentPlatformRequest send(AgentVO agent, PlatformAction action) throws JadeDeployException {
        ScheduledDeploymentsVO schedule = new ScheduledDeploymentsVO(AMTSession.get().getUser());
        schedule.setScheduledFor(agent);
        schedule.setAction(action);
        schedule.setInitialized(new Date());
        scheduleService.save(schedule);

        AgentPlatformRequest request = new AgentPlatformRequest(agent.getId(),
                scriptGenerator.generateScript(agent, ScriptType.JAVASCRIPT), agent.getName(), schedule.getId());
        try {
            if (action == PlatformAction.LAUNCH_AGENT) {
                platformService.startAgent(request);
            } else if (action == PlatformAction.STOP_AGENT) {
                platformService.stopAgent(request);
            } else {
                platformService.changeBehavior(request);
            }
        } catch (RuntimeException e) {
            // an agent whose script failed is gone from the platform: there is nothing left to stop
            boolean gone = action == PlatformAction.STOP_AGENT && e instanceof AgentNotFoundException;
            schedule.setState(gone ? PlatformRequestState.DONE : PlatformRequestState.ERROR);
            schedule.setException(getMessage(e));
            scheduleService.save(schedule);
            if (!gone) {
                throw new JadeDeployException("Core Agent Platform refused the request: " + schedule.getException(), e);
            }
        }
        return request;
    }

    /**
     * The message of the deepest cause, which is the script's or the platform's own.
     */
    private String getMessage(Throwable t) {
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t.getMessage() == null ? t.toString() : t.getMessage();
    }

    public void setPlatformService(ScriptedAgentPlatformService platformService) {
        this.platformService = platformService;
    }

    public void setScriptGenerator(ScriptGeneratorService scriptGenerator) {
        this.scriptGenerator = scriptGenerator;
    }

    public void setScheduleService(ScheduleService scheduleService) {
        this.scheduleService = scheduleService;
    }

    public void setAgentService(AgentService agentService) {
        this.agentService = agentService;
    }
}
