/*
 * Starts AMT for tests the way web.xml would. The data folder is put in the amt.home system
 * property, and then a WicketTester is built over a new AMTApp. When the tester creates its
 * servlet context, the Spring XML context is refreshed on it and registered as the root web
 * context, so the beans exist before the application uses them. Tests sign in through the login
 * form and fetch beans by name. stop() stops the platform, then the tester, then the context.
 */
package sk.galvoro.diplomovka.amt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.ServletContext;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import sk.galvoro.diplomovka.agent.service.api.ScriptedAgentPlatformService;
import sk.galvoro.diplomovka.amt.web.AMTApp;
import sk.galvoro.diplomovka.spring.SpringUtils;

/**
 * Test helper: AMT as web.xml starts it (the Spring web context, then AMTApp), on its own data
 * folder, and its stop.
 */
public class AMTTestSupport {

    public final File home;
    public final XmlWebApplicationContext context = new XmlWebApplicationContext();
    public final WicketTester tester;

    public AMTTestSupport() throws IOException {
        this(Files.createTempDirectory("amt").toFile());
    }

    public AMTTestSupport(File home) {
        this.home = home;
        // Set before the tester is built, because the context refresh happens inside that
        // construction.
        System.setProperty("amt.home", home.getPath());
        context.setConfigLocation("classpath:amt-context.xml");
        tester = new WicketTester(new AMTApp()) {
            @Override
            public ServletContext newServletContext(String path) {
                ServletContext servletContext = super.newServletContext(path);
                context.setServletContext(servletContext);
                context.refresh();
                servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
                return servletContext;
            }
        };
    }

    @SuppressWarnings("unchecked")
    public <T> T bean(String name) {
        return (T) context.getBean(name);
    }

    public void signIn(String login, String password) {
        tester.startPage(sk.galvoro.diplomovka.amt.web.login.LoginPage.class);
        FormTester form = tester.newFormTester("logInForm");
        form.setValue("personalId", login);
        form.setValue("password", password);
        form.submit();
    }

    /**
     * The agent platform is stopped first, while the context that holds its bean is still open.
     */
    public void stop() {
        ScriptedAgentPlatformService platform = bean("safeAgentPlatformService");
        platform.stopPlatform();
        tester.destroy();
        context.close();
        // AMTApp handed this context to SpringUtils; later users get the classpath one again
        SpringUtils.getInstance().injectApplicationContext(null);
    }
}
