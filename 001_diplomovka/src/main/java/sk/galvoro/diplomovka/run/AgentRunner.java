/*
 * Demo entry point that starts the scripted agent platform, deploys one agent from inline script
 * source, and later swaps that agent's script. It fetches the platform service from the Spring
 * context, starts the platform, and submits an agent request. After a pause it prints whether the
 * agent is managed, submits a change request for the same agent id, then stops the platform.
 */
package sk.galvoro.diplomovka.run;

import jade.wrapper.StaleProxyException;

import java.io.IOException;

import net.sf.jade4spring.JadeBeanException;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.spring.SpringUtils;

public class AgentRunner {

    public static void main(String[] args)
            throws IOException, StaleProxyException, JadeBeanException {
        ScriptedAgentPlatformService service = SpringUtils.getBean("agentPlatformService");
        service.startPlatform();

        AgentPlatformRequest request = new AgentPlatformRequest();
        request.setAgentId(1L);
        request.setName("agent 1");
        // The script defines two functions: one that prints a message and one that returns 2000.
        String tickerScript = "function tickerBehaviour_uniq(behavior, agent) {print('dynamic: I am here...\\n')}"
            + "function getTimeout_tickerBehaviour_uniq(){return 2000}";
        request.setSourceCode(tickerScript);
        System.out.println(tickerScript);
        service.startAgent(request);

        // Waits ten seconds before asking whether agent 1 is managed.
        doSleep(10);
        System.out.println("deployed? :" + service.isAgentManaged(1L));
        AgentPlatformRequest changeRequest = new AgentPlatformRequest();
        // The change request carries only the id of the already started agent and new source code,
        // with no name.
        changeRequest.setAgentId(1L);
        String oneShotScript = "function oneShotBehaviour(behavior, agent) {print('oneshot ...')}";
        changeRequest.setSourceCode(oneShotScript);
        service.changeBehavior(changeRequest);

        // The one-shot runs on the agent's own thread; give it a second before the platform stops.
        doSleep(1);
        service.stopPlatform();
    }

    private static void doSleep(int time) {
        try {
            // Converts seconds to milliseconds, so doSleep(10) waits 10000 ms; an interrupt is
            // rethrown unchecked and ends main.
            Thread.sleep(time * 1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }

    }
}
