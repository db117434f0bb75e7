/*
 * Creates one shared scheduled pool on first request and returns that same instance to later
 * callers.
 */
package com.dordatec.chatlib.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorUtil {


    private static ScheduledExecutorService scheduledExecutorService;

    public static ScheduledExecutorService getScheduledExecutorService() {
        if (scheduledExecutorService == null) {
            // Five core threads, with the default thread factory.
            scheduledExecutorService = Executors.newScheduledThreadPool(5, Executors.defaultThreadFactory());
        }
        return scheduledExecutorService;
    }
}
