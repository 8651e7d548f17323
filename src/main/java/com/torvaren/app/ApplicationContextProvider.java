/*
 * Holds the Spring application context, its id and its environment in static fields so code
 * outside Spring injection can reach them. Spring fills all three by calling setApplicationContext
 * when it creates this component; until then every getter returns null.
 */
package com.torvaren.app;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class ApplicationContextProvider implements ApplicationContextAware {
    private static ApplicationContext applicationContext;
    private static String applicationId;
    private static Environment environment;

    private ApplicationContextProvider() {
    }

    /**
     * Spring calls this on the bean it creates. The fields are static, so a second context would
     * overwrite the values from the first.
     */
    public void setApplicationContext(ApplicationContext appContext) throws BeansException {
        applicationContext = appContext;
        applicationId = appContext.getId();
        environment = appContext.getEnvironment();
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static Environment getApplicationEnvironment() {
        return environment;
    }
}
