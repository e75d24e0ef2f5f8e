/*
 * Checks that TaskRunner runs work off the main thread and delivers exactly one result on the main
 * looper, including a null result when the work throws. Under Robolectric, posted callbacks run
 * only when the main looper is idled, so waitForMain alternates sleeping with draining it.
 */
package com.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.helper.task.TaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each round, and
     * stops early once the list holds count results.
     */
    private static void waitForMain(List<?> results, int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultArrivesOnMainThreadOffTheWorker() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        List<Object> results = new ArrayList<>();
        List<Thread> callbackThreads = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(() -> {
            worker.set(Thread.currentThread());
            return 42;
        }, result -> {
            results.add(result);
            callbackThreads.add(Thread.currentThread());
        });
        waitForMain(results, 1);
        assertEquals(42, results.get(0));
        assertSame(Looper.getMainLooper().getThread(), callbackThreads.get(0));
        // The background callable must not have run on the main looper's thread.
        assertEquals(false, worker.get() == Looper.getMainLooper().getThread());
    }

    @Test
    public void thrownErrorStillAnswersOnceWithNull() throws Exception {
        List<Object> results = new ArrayList<>();
        TaskRunner.getInstance().<String>executeAsync(() -> {
            throw new IllegalStateException("db closed");
        }, results::add);
        waitForMain(results, 1);
        // A further wait and idle give any second delivery time to arrive, so the size check below
        // proves the callback fired only once.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
