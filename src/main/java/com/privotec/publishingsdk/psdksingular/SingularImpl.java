/*
 * Starts the Singular SDK from fetched configuration and forwards purchase revenue to it. The
 * constructor registers for lifecycle events and passes the config map to a
 * ConfigurationFetcherHelper with itself as delegate. onConfigurationFetched then decides whether
 * to enable the service, saves the key in LocalStorage and runs Singular.init on the UI thread.
 * mReported limits init to once until onResume sees a new session or a restart, and reportPurchase
 * works only while mEnabled is set.
 */
package com.privotec.publishingsdk.psdksingular;

import android.util.Log;

import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.PublishingSDKAppInfo;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.core.utils.LocalStorage;
import com.privotec.publishingsdk.services.ConfigurationFetcherDelegate;
import com.privotec.publishingsdk.services.PSDKSingular;

import java.util.Map;

public class SingularImpl extends AppLifeCycleDelegate implements ConfigurationFetcherDelegate, PSDKSingular {
    private static final String TAG = SingularImpl.class.getSimpleName();
    private static final String SINGULAR_KEY = "key";
    private static final String SINGULAR_SECRET = "secret";
    /**
     * LocalStorage entry holding the key last used to enable the service; later sessions check the
     * fetched key against it.
     */
    private static final String SINGULAR_PERSISTENCY_KEY = "singluarKey";

    private PublishingSDKAppInfo mAppInfo = null;
    /**
     * False until onConfigurationFetched enables it, so before then reportPurchase only logs an
     * error.
     */
    private boolean mEnabled;
    private boolean mReported = false;
    private ConfigurationFetcherHelper mConfigurationFetcherHelper = null;

    public SingularImpl(PublishingSDKAppInfo appInfo, Map<String, Object> config, AppLifeCycleMgr appLifeCycleMgr){
        mAppInfo = appInfo;
        mConfigurationFetcherHelper = new ConfigurationFetcherHelper(config, "singular", this);
        appLifeCycleMgr.register(this);
    }

    @Override
    public void onConfigurationFetched(boolean success) {

        LocalStorage ls = new LocalStorage(mAppInfo.getActivity());
        String currentKey = ls.getString(SINGULAR_PERSISTENCY_KEY);

        String key = mConfigurationFetcherHelper.getString(SINGULAR_KEY);
        String secret = mConfigurationFetcherHelper.getString(SINGULAR_SECRET);

        // Later sessions pass only if the stored key matches. Example: in session 2, stored "a"
        // and fetched "a" fall through to the next branch, while stored "b", or nothing stored,
        // disables the service. A null fetched key with a stored key skips both branches.
        if((ServiceManager.instance().getAppLifeCycleMgr().getSessionNumber() > 1) && (currentKey == null || (key != null && !currentKey.equals(key)))){
            Log.v(TAG, "not a new user, will not initiate Singular SDK");
            mEnabled = false;
        }  else if((key != null && !key.isEmpty()) && (secret != null && !secret.isEmpty())) {
            mEnabled = true;
            // Saving the key here is what lets later sessions pass the check above.
            ls.setString(SINGULAR_PERSISTENCY_KEY, key);
            mAppInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stops a second configuration callback in the same session from calling
                    // Singular.init again.
                    if(!mReported){
                        mReported = true;
                        Log.d(TAG, "SingularImpl reported start session");
                        //initialize
                        Singular.init(mAppInfo.getActivity().getApplicationContext(), new SingularConfig(key, secret));

                        if (ServiceManager.instance().getAnalyticsExt() != null) {
                            String customerUserId = ServiceManager.instance().getAnalyticsExt().getCustomerUserId();
                            if(customerUserId != null && !customerUserId.isEmpty()) {
                                Singular.setCustomUserId(customerUserId);
                                Log.d(TAG, "SingularImpl DDNA customer ID " + customerUserId + " was set to singular.");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onConnectivityChanged() {

    }

    @Override
    public void onResume(AppLifeCycleResumeState state, Object data) {
        // Only these two states re-arm init; other resumes keep mReported set.
        if(AppLifeCycleResumeState.ALCRS_NEW_SESSION == state || AppLifeCycleResumeState.ALCRS_RESTART_APP == state)
            mReported = false;
    }

    @Override
    public void reportPurchase(String purchaseValueStr, String purchaseCurrency) {
        if(mEnabled) {
            // A null or unparsable value stays 0 and is skipped below. Example: "4.99" with "USD"
            // reports revenue of 4.99 USD, while "abc" logs the parse error and reports nothing.
            double purchaseValue = 0;
            if(purchaseValueStr != null) {
                try {
                    purchaseValue = Double.parseDouble(purchaseValueStr);
                }
                catch(NumberFormatException e) {
                    Log.d(TAG, "SingularImpl Exception: " + e.getLocalizedMessage());
                }
            }
            if(purchaseValue == 0){
                Log.d(TAG, "SingularImpl reportPurchase called with price zero");
            }
            else if(purchaseCurrency != null && !purchaseCurrency.isEmpty()) {
                Singular.revenue(purchaseCurrency, purchaseValue);
            }
            else
                Log.d(TAG, "SingularImpl reportPurchase called without currency");
        } else {
            Log.e(TAG, "reportPurchase - service is disabeld.");
        }
    }
}
