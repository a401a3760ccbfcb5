package com.privotec.publishingsdk.core;

/**
 * Why the app is resumed: the first resume of the process, a resume after a session timeout in
 * the background, or any other resume.
 */
public enum AppLifeCycleResumeState {
    ALCRS_RESTART_APP,
    /**
     * Paused for at least AppLifeCycleMgr.SESSION_TIMEOUT_MS. This counts a new session.
     */
    ALCRS_NEW_SESSION,
    ALCRS_RESUME
}
