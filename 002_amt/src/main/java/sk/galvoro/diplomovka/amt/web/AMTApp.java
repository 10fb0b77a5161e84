/*
 * Boots the Wicket web application. It wires Spring bean injection into components, injects its
 * own service fields, brings up the scripted agent platform, and restarts each agent recorded as
 * STARTED. Every restarted agent gets a freshly generated JavaScript source and a newly saved
 * launch schedule owned by the system user, and the schedule's id goes into the platform request.
 * After that, init installs the authorization strategy, UTF-8 encoding and the log4j
 * configuration. Sessions are created as AMTSession.
 */
package sk.galvoro.diplomovka.amt.web;

import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.FactoryConfigurationError;

import org.apache.log4j.Logger;
import org.apache.log4j.helpers.Loader;
import org.apache.log4j.xml.DOMConfigurator;
import org.apache.wicket.Page;
import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import sk.galvoro.diplomovka.agent.service.AgentPlatformRequest;
import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.amt.jadesupport.event.AMTHandlerRegistrator;
import sk.galvoro.diplomovka.amt.service.AgentService;
import sk.galvoro.diplomovka.amt.service.ScheduleService;
import sk.galvoro.diplomovka.amt.util.UserUtils;
import sk.galvoro.diplomovka.amt.vo.AgentVO;
import sk.galvoro.diplomovka.amt.vo.ScheduledDeploymentsVO;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformAction;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.web.security.AMTAuthorizationStrategy;
import sk.galvoro.diplomovka.amt.web.security.AMTUnauthorizedAction;
import sk.galvoro.diplomovka.script.generator.data.ScriptType;
import sk.galvoro.diplomovka.script.generator.service.ScriptGeneratorService;
import sk.galvoro.diplomovka.spring.SpringUtils;

public class AMTApp extends WebApplication {

	static Logger logger = Logger.getLogger(AMTApp.class);

	@SpringBean(name = "eventInjector")
	AMTHandlerRegistrator eventInjector;

	@SpringBean(name = "safeAgentPlatformService")
	private ScriptedAgentPlatformService agentPlatformService;

	@SpringBean(name = "AgentService")
	private AgentService agentService;

	@SpringBean(name = "scriptGeneratorService")
	private ScriptGeneratorService scriptGenerator;

	@SpringBean(name = "ScheduleService")
	private ScheduleService scheduleService;

	public Class<? extends Page> getHomePage() {
		return HomePage.class;
	}

	public Session newSession(Request request, Response response) {
		return new AMTSession(request);
	}

	@Override
	protected void init() {

		super.init();

		// The component injector must be registered before inject(this), because creating it sets
		// the injector that InjectorHolder returns.
		setSpringListener();

		InjectorHolder.getInjector().inject(this);

		// The platform receives the Spring context first. Then the handlers are registered and the
		// platform is started, and only after that are agents relaunched on it.
		injectContextToAgentPlatform();
		registerEventHandlers();
		startScriptedAgentPlatform();
		recoverStartedAgents();

		setSecuritySettings();

		setEncoding();

		setAjaxSettings();

		setupLog4j();
	}

	private void injectContextToAgentPlatform() {

		SpringUtils.getInstance().injectApplicationContext(getContext());
	}

	private WebApplicationContext getContext() {

		return WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
	}

	private void registerEventHandlers() {
		eventInjector.registerHandlers();
	}

	/**
	 * This method starts again the agents that were started before.
	 */
	private void recoverStartedAgents() {

		List<AgentVO> agents = agentService.getAgentsByRuntimeState(RuntimeAgentState.STARTED, true);

		// Agents are started one at a time with no catch, so an exception from any start aborts
		// init and leaves the later agents unstarted.
		for (AgentVO agent : agents) {
			logger.info("Starting agent '" + agent.getName() + "'");

			agentPlatformService.startAgent(createRequest(agent));
		}
	}

	private AgentPlatformRequest createRequest(AgentVO agent) {
		String sourceCode = getSourceCode(agent);
		ScheduledDeploymentsVO schedule = createSchedule(agent);

		// schedule.getId() is read after the schedule was saved, relying on save to have filled in
		// the id.
		return new AgentPlatformRequest(agent.getId(), sourceCode, agent.getName(), schedule.getId());
	}

	private ScheduledDeploymentsVO createSchedule(AgentVO agent) {

		// The system user, id 1, is both creator and scheduler of the launch, and each recovery
		// writes a new schedule record.
		ScheduledDeploymentsVO schedule = new ScheduledDeploymentsVO(UserUtils.getSystemUserVO());
		schedule.setScheduledFor(agent);
		schedule.setScheduledBy(UserUtils.getSystemUserVO());
		schedule.setInitialized(new Date());
		schedule.setAction(PlatformAction.LAUNCH_AGENT);

		scheduleService.save(schedule);

		return schedule;
	}

	private String getSourceCode(AgentVO agent) {
		return scriptGenerator.generateScript(agent, ScriptType.JAVASCRIPT);
	}

	private void startScriptedAgentPlatform() {

		logger.info("Starting scripted agent platform");

		agentPlatformService.startPlatform();
	}

	private void setupLog4j() throws FactoryConfigurationError {
		// Reads log4j.xml from the classpath. Because this runs last, messages logged earlier in
		// init use whatever log4j setup was already active.
		URL resource = Loader.getResource("log4j.xml");
		DOMConfigurator.configure(resource);

	}

	private void setSpringListener() {
		addComponentInstantiationListener(new SpringComponentInjector(this));
	}

	private void setAjaxSettings() {
	}

	private void setEncoding() {

		// Both reading markup and writing responses use UTF-8.
		getMarkupSettings().setDefaultMarkupEncoding("UTF-8");
		getRequestCycleSettings().setResponseRequestEncoding("UTF-8");

	}

	private void setSecuritySettings() {

		// Authorization decisions go to AMTAuthorizationStrategy, and refused component creation
		// is handed to AMTUnauthorizedAction.
		this.getSecuritySettings().setAuthorizationStrategy(new AMTAuthorizationStrategy());
		this.getSecuritySettings().setUnauthorizedComponentInstantiationListener(new AMTUnauthorizedAction());

	}

}
