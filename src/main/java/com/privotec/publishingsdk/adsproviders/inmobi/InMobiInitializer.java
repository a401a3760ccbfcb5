/*
 * Makes sure the InMobi SDK is initialised at most once per process, through a lazily created
 * singleton. The flag is checked before the lock and again inside it, so concurrent callers cannot
 * both call InMobiSdk.init.
 */
package com.privotec.publishingsdk.adsproviders.inmobi;

import android.app.Activity;
import android.util.Log;

import com.inmobi.sdk.InMobiSdk;

public class InMobiInitializer {
	
	private static final String TAG = InMobiInitializer.class.getSimpleName();
	
    private static InMobiInitializer mInstance = null;
    private boolean didInit = false;

    private InMobiInitializer() {
    }

    public static InMobiInitializer instance() {
        if (mInstance == null) {
            synchronized (InMobiInitializer.class) {
                if (mInstance == null) {
                    mInstance = new InMobiInitializer();
                }
            }
        }
        return mInstance;
    }
    
    /**
     * Only the first call's activity and account ID are used; later calls return without doing
     * anything.
     */
    public void init(Activity activity, String accountID) {
    	if (didInit == false) {
	    	synchronized (this) { 
		    	if (didInit == false) {
		    		didInit = true;
		    		Log.v(TAG,"init:: accountId = " + accountID);
		    		InMobiSdk.init(activity, accountID);
		    	}
	    	} 
    	}
    }
}
