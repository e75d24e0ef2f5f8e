package com.helper.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs work off the UI thread and hands the result to the callback on the main thread. A callable
 * that throws is logged and its callback gets null, so every call answers exactly once.
 */
public class TaskRunner {

    private static TaskRunner instance;
    /**
     * A cached pool runs each task at once, on a new thread when none is idle, so tasks finish in
     * no set order.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    /**
     * Without a callback, the result is dropped and a failure shows only in the log.
     */
    public <R> void executeAsync(Callable<R> callable) {
        executeAsync(callable, null);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e("TaskRunner", "executeAsync", e);
            }
            if (callback != null) {
                final R finalResult = result;
                // Copied to a final local because a lambda captures only effectively final
                // variables.
                handler.post(() -> callback.onComplete(finalResult));
            }
        });
    }
}
