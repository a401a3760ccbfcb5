package com.privotec.publishingsdk.services;

/**
 * What the app's analytics module shares with the other services.
 */
public interface AnalyticsExt {
    /**
     * Other services read it once it is set through ServiceManager.setAnalyticsExt.
     */
    String getCustomerUserId();
}
