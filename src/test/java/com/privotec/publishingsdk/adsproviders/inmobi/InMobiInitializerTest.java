/*
 * Checks that InMobiInitializer starts the SDK only on its first init, even when a later call
 * brings another activity and account.
 */
package com.privotec.publishingsdk.adsproviders.inmobi;

import android.app.Activity;

import com.privotec.publishingsdk.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InMobiInitializerTest {

    @Test
    public void startsInMobiOnceWhateverIsPassedLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InMobiInitializer.instance().init(activity, "first-account");
        InMobiInitializer.instance().init(Robolectric.buildActivity(Activity.class).setup().get(), "second-account");

        // Counts messages under the "InMobiSdk" tag: exactly one holds the first account, and none
        // mention the second.
        assertEquals(1, Recorder.logged("InMobiSdk", "init accountId=first-account"));
        assertEquals(0, Recorder.logged("InMobiSdk", "second-account"));
    }
}
