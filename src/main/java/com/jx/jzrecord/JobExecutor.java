/*
 * One shared instance, created when the class loads, passes every Task to a cached thread pool, so
 * execute returns at once and tasks may run side by side.
 */
package com.jx.jzrecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task on a background thread, off the main thread.
 */
public class JobExecutor {
    private static final JobExecutor instance = new JobExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private JobExecutor() {
    }

    public static JobExecutor getInstance() {
        return instance;
    }

    public <T> void execute(final Task<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The value that run returns is dropped, so a task's result must travel through
                // its own side effects or callbacks.
                task.run();
            }
        });
    }

    public interface Task<T> {
        T run();
    }
}
