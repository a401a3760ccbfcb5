package com.privotec.publishingsdk.services;

/**
 * The Singular attribution service.
 */
public interface PSDKSingular {
    /**
     * The value comes as text, for example "4.99" with "USD".
     */
    void reportPurchase(String purchaseValueStr, String purchaseCurrency);
}
