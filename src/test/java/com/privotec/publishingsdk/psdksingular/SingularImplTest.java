/*
 * Checks SingularImpl, built from a config map with a singular section holding key and secret, on
 * the shared AppLifeCycleMgr. Singular must start in the first session and once per later new
 * session with the same key, and the key must be stored locally. It must not start from a later
 * session when no key, or another key, is stored. Purchases must reach it as revenue only after a
 * new session, with a positive numeric value and a currency. Results are read from counts of
 * Singular log lines.
 */
package com.privotec.publishingsdk.psdksingular;

import android.app.Activity;

import com.privotec.publishingsdk.Recorder;
import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.PublishingSDKAppInfo;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.LocalStorage;
import com.privotec.publishingsdk.services.AnalyticsExt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingularImplTest {
    private Activity mActivity;
    private AppLifeCycleMgr mAppLifeCycleMgr;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager comes from ServiceManager, so the resumes and pauses the test drives reach
        // the same manager that every SingularImpl here was given.
        mAppLifeCycleMgr = ServiceManager.instance().getAppLifeCycleMgr();
    }

    /**
     * Each call builds a fresh config map and a new SingularImpl on the shared manager, so one
     * test may hold several instances.
     */
    private SingularImpl singular(String key, String secret) {
        Map<String, Object> section = new HashMap<String, Object>();
        section.put("key", key);
        section.put("secret", secret);
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("singular", section);
        return new SingularImpl(new PublishingSDKAppInfo(mActivity), config, mAppLifeCycleMgr);
    }

    /**
     * The host comes back after a session timeout in the background: a new session, which fetches
     * the configuration.
     */
    private void newSession() {
        mAppLifeCycleMgr.onPaused();
        // idleFor moves the clock a full SESSION_TIMEOUT_MS while running the looper, which makes
        // the following resume a new session.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AppLifeCycleMgr.SESSION_TIMEOUT_MS));
        mAppLifeCycleMgr.onResume(mActivity);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void firstSessionStartsSingularOncePerSessionStoresTheKeyAndPassesTheCustomerId() {
        ServiceManager.instance().setAnalyticsExt(new AnalyticsExt() {
            @Override
            public String getCustomerUserId() {
                return "customer-7";
            }
        });
        singular("first-key", "first-secret");
        newSession();
        assertEquals(1, mAppLifeCycleMgr.getSessionNumber());
        // An immediate pause and resume stays in the same session, so it must not start Singular
        // again; the single init counted below proves this.
        mAppLifeCycleMgr.onPaused();
        mAppLifeCycleMgr.onResume(mActivity);
        shadowOf(getMainLooper()).idle();

        assertEquals(1, Recorder.logged("Singular", "init key=first-key secret set=true"));
        // The key used to start Singular is expected under singluarKey in LocalStorage.
        assertEquals("first-key", new LocalStorage(mActivity).getString("singluarKey"));
        // Every SingularImpl of the process passes the same customer id.
        assertTrue(Recorder.logged("Singular", "setCustomUserId customer-7") > 0);

        newSession();
        // A second new session with the same key starts Singular again, giving two inits in all.
        assertEquals(2, Recorder.logged("Singular", "init key=first-key"));
    }

    @Test
    public void notStartedFromSessionTwoWithoutTheStoredKeyOrWithAnother() {
        // This session passes before any SingularImpl exists, so the instance made next never sees
        // the first session.
        newSession();
        singular("late-key", "late-secret");
        // With no stored key, the next new session must not start Singular.
        new LocalStorage(mActivity).setString("singluarKey", null);
        newSession();
        assertEquals(0, Recorder.logged("Singular", "init key=late-key"));

        // A stored key that differs from the configured one must also keep Singular from starting.
        new LocalStorage(mActivity).setString("singluarKey", "stored-key");
        singular("other-key", "other-secret");
        newSession();
        assertEquals(0, Recorder.logged("Singular", "init key=other-key"));
    }

    @Test
    public void purchaseReachesSingularRevenue() {
        SingularImpl singular = singular("purchase-key", "purchase-secret");
        newSession();
        // After a new session, 2.5 in EUR is expected to produce exactly one revenue line.
        singular.reportPurchase("2.5", "EUR");

        assertEquals(1, Recorder.logged("Singular", "revenue 2.5 EUR"));
    }

    @Test
    public void purchaseIsDroppedBeforeTheFetchAtZeroOrUnreadableValueAndWithoutCurrency() {
        SingularImpl singular = singular("drop-key", "drop-secret");
        // This report comes before any new session, so it must be dropped.
        singular.reportPurchase("3", "USD");
        newSession();
        // Each of the following calls breaks one rule: a zero value, a non-numeric value, a null
        // value, an empty currency and a null currency. None of them may log revenue.
        singular.reportPurchase("0", "USD");
        singular.reportPurchase("three", "USD");
        singular.reportPurchase(null, "USD");
        singular.reportPurchase("3", "");
        singular.reportPurchase("3", null);

        assertEquals(0, Recorder.logged("Singular", "revenue"));
    }
}
