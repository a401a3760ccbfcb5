package com.privotec.publishingsdk.core;

/**
 * Receives the host activity's lifecycle from AppLifeCycleMgr. Every callback is empty by default.
 */
public abstract class AppLifeCycleDelegate {

    public void onStart() {
    }

    /**
     * When AppLifeCycleMgr calls it, data is the activity being resumed.
     */
    public void onResume(AppLifeCycleResumeState state, Object data) {
    }

    public void onPaused() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Returns true when the back press was consumed.
     */
    public boolean onBackPressed() {
        return false;
    }
}
