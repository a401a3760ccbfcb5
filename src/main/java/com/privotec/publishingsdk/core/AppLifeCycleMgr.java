/*
 * Passes the host activity's lifecycle to the registered delegates in registration order, each
 * time over a copy of the list. onResume classes the resume in one of three ways: first in the
 * process, new session when at least SESSION_TIMEOUT_MS have passed since the last onPaused, or
 * plain. For the first two it raises a session counter kept in LocalStorage. The timeout is
 * measured from the last onPaused, so pause must be reported before the next resume.
 */
package com.privotec.publishingsdk.core;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.privotec.publishingsdk.core.utils.LocalStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the host activity's lifecycle and passes it to the registered delegates in order. It tells
 * a new session from a plain resume and counts the sessions across launches.
 */
public class AppLifeCycleMgr {
    private static final String TAG = AppLifeCycleMgr.class.getSimpleName();
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes.
     */
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000;
    private static final String SESSION_NUMBER_KEY = "sessionNumber";

    private final List<AppLifeCycleDelegate> mDelegates = new ArrayList<AppLifeCycleDelegate>();
    private boolean mResumedOnce = false;
    private long mPausedAt = 0;
    private int mSessionNumber = 0;

    public void register(AppLifeCycleDelegate delegate) {
        mDelegates.add(delegate);
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }

    public void onStart() {
        Log.v(TAG, "onStart");
        // Iterates a copy, so a delegate that registers another during the callback causes no
        // ConcurrentModificationException; the newcomer is first called on the next event.
        for (AppLifeCycleDelegate delegate : new ArrayList<AppLifeCycleDelegate>(mDelegates)) {
            delegate.onStart();
        }
    }

    public void onResume(Activity activity) {
        AppLifeCycleResumeState state;
        if (mResumedOnce == false) {
            state = AppLifeCycleResumeState.ALCRS_RESTART_APP;
        } else if (SystemClock.elapsedRealtime() - mPausedAt >= SESSION_TIMEOUT_MS) {
            state = AppLifeCycleResumeState.ALCRS_NEW_SESSION;
        } else {
            state = AppLifeCycleResumeState.ALCRS_RESUME;
        }
        mResumedOnce = true;

        if (state != AppLifeCycleResumeState.ALCRS_RESUME) {
            LocalStorage ls = new LocalStorage(activity);
            String stored = ls.getString(SESSION_NUMBER_KEY);
            // A missing value counts as 0, so the first session is 1; a stored value that is not
            // an integer makes parseInt throw NumberFormatException.
            mSessionNumber = (stored == null ? 0 : Integer.parseInt(stored)) + 1;
            ls.setString(SESSION_NUMBER_KEY, String.valueOf(mSessionNumber));
        }
        Log.v(TAG, "onResume " + state + " session " + mSessionNumber);

        for (AppLifeCycleDelegate delegate : new ArrayList<AppLifeCycleDelegate>(mDelegates)) {
            delegate.onResume(state, activity);
        }
    }

    public void onPaused() {
        Log.v(TAG, "onPaused");
        mPausedAt = SystemClock.elapsedRealtime();
        for (AppLifeCycleDelegate delegate : new ArrayList<AppLifeCycleDelegate>(mDelegates)) {
            delegate.onPaused();
        }
    }

    public void onStop() {
        Log.v(TAG, "onStop");
        for (AppLifeCycleDelegate delegate : new ArrayList<AppLifeCycleDelegate>(mDelegates)) {
            delegate.onStop();
        }
    }

    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        for (AppLifeCycleDelegate delegate : new ArrayList<AppLifeCycleDelegate>(mDelegates)) {
            delegate.onDestroy();
        }
    }

    /**
     * Stops at the first delegate that consumes the back press, and says whether one did.
     */
    public boolean onBackPressed() {
        for (AppLifeCycleDelegate delegate : new ArrayList<AppLifeCycleDelegate>(mDelegates)) {
            if (delegate.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
