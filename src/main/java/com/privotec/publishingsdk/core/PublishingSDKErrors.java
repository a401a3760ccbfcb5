package com.privotec.publishingsdk.core;

/**
 * Error codes that the SDK's providers report.
 */
public class PublishingSDKErrors {
    /**
     * Base value of the core's error codes.
     */
    public static final int PSDK_CORE_BASE_ERROR = 1000;
}
