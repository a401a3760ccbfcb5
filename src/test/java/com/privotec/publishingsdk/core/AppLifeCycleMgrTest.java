/*
 * Checks how AppLifeCycleMgr classifies each resume and dispatches back presses. The first test
 * moves the Robolectric clock between pause and resume. The first resume must be a restart, a
 * resume within SESSION_TIMEOUT_MS of the pause a plain resume, and one after it a new session.
 * The session count must carry over to a new manager. The second test checks that a back press
 * goes to registered delegates only until one consumes it.
 */
package com.privotec.publishingsdk.core;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppLifeCycleMgrTest {

    @Test
    public void tellsRestartNewSessionAndResumeAndCountsSessionsAcrossManagers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> resumes = new ArrayList<Object>();
        AppLifeCycleMgr appLifeCycleMgr = new AppLifeCycleMgr();
        appLifeCycleMgr.register(new AppLifeCycleDelegate() {
            @Override
            public void onResume(AppLifeCycleResumeState state, Object data) {
                resumes.add(state);
                resumes.add(data);
            }
        });

        appLifeCycleMgr.onResume(activity);
        appLifeCycleMgr.onPaused();
        // This is one millisecond short of the timeout, so the next resume must be a plain resume.
        ShadowSystemClock.advanceBy(Duration.ofMillis(AppLifeCycleMgr.SESSION_TIMEOUT_MS - 1));
        appLifeCycleMgr.onResume(activity);
        appLifeCycleMgr.onPaused();
        // The gap here is exactly the timeout, and the test expects that to already count as a new
        // session.
        ShadowSystemClock.advanceBy(Duration.ofMillis(AppLifeCycleMgr.SESSION_TIMEOUT_MS));
        appLifeCycleMgr.onResume(activity);

        assertEquals(Arrays.asList(AppLifeCycleResumeState.ALCRS_RESTART_APP, activity, AppLifeCycleResumeState.ALCRS_RESUME, activity,
                AppLifeCycleResumeState.ALCRS_NEW_SESSION, activity), resumes);
        // The restart counts as session one and the timed-out resume as session two; the plain
        // resume adds none.
        assertEquals(2, appLifeCycleMgr.getSessionNumber());

        // A fresh manager reaches session 3 after its first resume, so the count is not held by a
        // single manager instance.
        AppLifeCycleMgr nextLaunch = new AppLifeCycleMgr();
        nextLaunch.onResume(activity);
        assertEquals(3, nextLaunch.getSessionNumber());
    }

    @Test
    public void backPressStopsAtTheFirstDelegateThatConsumesIt() {
        final List<String> asked = new ArrayList<String>();
        AppLifeCycleMgr appLifeCycleMgr = new AppLifeCycleMgr();
        // With no delegate registered, the back press is not consumed.
        assertFalse(appLifeCycleMgr.onBackPressed());
        for (final String name : new String[]{"first", "second"}) {
            appLifeCycleMgr.register(new AppLifeCycleDelegate() {
                @Override
                public boolean onBackPressed() {
                    asked.add(name);
                    return true;
                }
            });
        }

        assertTrue(appLifeCycleMgr.onBackPressed());
        // Both delegates would consume the press, yet only the first registered was asked.
        // Dispatch follows registration order and stops at the first true.
        assertEquals(Arrays.asList("first"), asked);
    }
}
