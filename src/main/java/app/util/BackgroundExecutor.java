/*
 * Submits tasks to one cached thread pool that creates threads on demand and reuses idle ones;
 * executeNamed renames the worker for the task's duration.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread. */
public class BackgroundExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** Runs the task on a thread named after it. */
    public static void executeNamed(String name, Runnable task) {
        POOL.execute(() -> {
            Thread t = Thread.currentThread();
            String old = t.getName();
            t.setName(name);
            try {
                task.run();
            } finally {
                // Restored in finally because pooled threads are reused, so the name must not
                // outlast the task, even when it throws.
                t.setName(old);
            }
        });
    }
}
