package com.privotec.publishingsdk.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.services.ConfigurationFetcherDelegate;

import java.util.Map;

/**
 * Reads one service's section of the SDK configuration, and tells the service that the
 * configuration is fetched after each app start and new session.
 */
public class ConfigurationFetcherHelper {
    private static final String TAG = ConfigurationFetcherHelper.class.getSimpleName();

    private final Map<String, Object> mConfig;
    private final String mService;
    private final ConfigurationFetcherDelegate mDelegate;

    public ConfigurationFetcherHelper(Map<String, Object> config, String service, ConfigurationFetcherDelegate delegate) {
        mConfig = config;
        mService = service;
        mDelegate = delegate;

        // Registered with the process-wide manager when built. Only resumes after construction
        // reach this service.
        ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
            @Override
            public void onResume(AppLifeCycleResumeState state, Object data) {
                // A plain resume does not announce the configuration again.
                if (state == AppLifeCycleResumeState.ALCRS_RESTART_APP || state == AppLifeCycleResumeState.ALCRS_NEW_SESSION) {
                    // Posted so that every resume delegate has run before the service hears of it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // success only says that the section exists as a Map. Its entries are
                            // not checked.
                            boolean success = getSection() != null;
                            Log.v(TAG, "onConfigurationFetched " + mService + " " + success);
                            mDelegate.onConfigurationFetched(success);
                        }
                    });
                }
            }
        });
    }

    /**
     * The string under key in the service's section, or null.
     */
    public String getString(String key) {
        Map<?, ?> section = getSection();
        if (section == null) {
            return null;
        }
        Object value = section.get(key);
        // A value that is not a String, such as a number, comes back as null.
        return value instanceof String ? (String) value : null;
    }

    private Map<?, ?> getSection() {
        if (mConfig == null) {
            return null;
        }
        Object section = mConfig.get(mService);
        // A missing section and a value that is not a Map both read as absent.
        return section instanceof Map ? (Map<?, ?>) section : null;
    }
}
