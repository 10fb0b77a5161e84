/*
 * Gives static access to named beans from one shared Spring application context. getBean goes
 * through getInstance, which creates the holder on first call, and then through
 * getApplicationContext. That method builds the context from the classpath XML file on first use,
 * unless injectApplicationContext has already set one.
 */
package sk.galvoro.diplomovka.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringUtils {

    private static final String APPLICATION_CONTEXT_XML = "scripted-platform-context.xml";

    public static SpringUtils instance;

    private ApplicationContext context;

    private SpringUtils() {

    }

    public static <T> T getBean(String beanName) {
        ApplicationContext context = getInstance().getApplicationContext();
        // The cast is unchecked, so a wrong T only fails where the caller uses the result.
        return (T) context.getBean(beanName);
    }

    private ApplicationContext getApplicationContext() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext(APPLICATION_CONTEXT_XML);
        }

        return context;
    }

    /**
     * Set before the first getBean call, this context is used instead of loading the XML file.
     */
    public void injectApplicationContext(ApplicationContext context) {
        this.context = context;
    }

    public static SpringUtils getInstance() {
        if (instance == null) {
            instance = new SpringUtils();
        }
        return instance;
    }
}
