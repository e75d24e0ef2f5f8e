/*
 * Checks BaseApplication's startup order and lifecycle listener handling under Robolectric, using
 * TestApp to count calls to init and initLibs. Once the shared ActivityLifecycleObserver is
 * registered, initLibs has run and init has not. init then runs once across two activity starts.
 * Listeners are keyed, so a second add under the same key replaces the first, and the observer
 * tracks the resumed activity as current.
 */
package com.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.helper.application.ActivityLifecycleObserver;
import com.helper.application.BaseApplication;
import com.helper.callback.ActivityLifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.TestApp.class)
public class BaseApplicationTest {

    public static class TestApp extends BaseApplication {
        /**
         * Call counters that the test reads to prove how often, and in what order, BaseApplication
         * invokes each hook.
         */
        int initCalls;
        int initLibsCalls;

        @Override
        public void init() {
            initCalls++;
        }

        @Override
        public boolean isDebugMode() {
            return false;
        }

        @Override
        public void initLibs() {
            initLibsCalls++;
        }
    }

    @Test
    public void initRunsOnceAtFirstActivityAndListenersAreKeyed() {
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        ActivityLifecycleObserver.getInstance().register(app);
        // initLibs has already run by the time register returns, while init waits for the first
        // activity.
        assertEquals(1, app.initLibsCalls);
        assertEquals(0, app.initCalls);
        List<String> events = new ArrayList<>();
        app.addActivityLifecycleListener(1, new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                events.add("old");
            }
        });
        // Same key 1, so this listener replaces the one above, and "old" never appears in events.
        app.addActivityLifecycleListener(1, new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                events.add("resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                events.add("paused");
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // After setup the first activity is resumed, and the observer reports it as current.
        assertEquals(first.get(), ActivityLifecycleObserver.getInstance().getCurrentActivity());
        first.pause();
        Robolectric.buildActivity(Activity.class).setup();
        // Building a second activity does not call init again, so the count stays at one.
        assertEquals(1, app.initCalls);
        // The events are the first activity resumed, then paused, then the second activity
        // resumed.
        assertEquals(List.of("resumed", "paused", "resumed"), events);
    }
}
