package com.privotec.publishingsdk.core;

import android.util.Log;

import com.privotec.publishingsdk.services.AnalyticsExt;
import com.unity3d.player.UnityPlayer;

/**
 * The SDK's single entry point: holds the process's app lifecycle manager and the analytics
 * extension, and sends messages to the SDK's Unity object.
 */
public class ServiceManager {
    private static final String TAG = ServiceManager.class.getSimpleName();
    public static final String UNITY_OBJECT_NAME = "PublishingSDK";

    private static ServiceManager mInstance = null;

    /**
     * One manager for the whole process, created along with the single instance.
     */
    private final AppLifeCycleMgr mAppLifeCycleMgr = new AppLifeCycleMgr();
    private AnalyticsExt mAnalyticsExt = null;

    private ServiceManager() {
    }

    /**
     * Synchronized, so two threads that race on the first call still get the same instance.
     */
    public static synchronized ServiceManager instance() {
        if (mInstance == null) {
            mInstance = new ServiceManager();
        }
        return mInstance;
    }

    public AppLifeCycleMgr getAppLifeCycleMgr() {
        return mAppLifeCycleMgr;
    }

    public AnalyticsExt getAnalyticsExt() {
        // null until the analytics module calls setAnalyticsExt, so callers must handle null.
        return mAnalyticsExt;
    }

    /**
     * Called by the app's analytics module once it is ready.
     */
    public void setAnalyticsExt(AnalyticsExt analyticsExt) {
        mAnalyticsExt = analyticsExt;
    }

    public void unitySyncMessage(String method, String message) {
        Log.v(TAG, "unitySyncMessage " + method);
        // Sent to the Unity object named UNITY_OBJECT_NAME. method must name a method on that
        // object.
        UnityPlayer.UnitySendMessage(UNITY_OBJECT_NAME, method, message);
    }
}
