package com.torvaren.app;

/**
 * Static access to Spring beans for code that is not itself a bean, through the context that
 * ApplicationContextProvider holds.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static <T> T getBean(Class<T> clazz) {
        return ApplicationContextProvider.getApplicationContext().getBean(clazz);
    }
}
