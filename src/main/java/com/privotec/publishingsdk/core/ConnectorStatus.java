package com.privotec.publishingsdk.core;

/**
 * Status of the YouTube connector.
 */
public enum ConnectorStatus {
    /**
     * Passed with each image download to YouTubeWebViewDelegate.onImageDownload.
     */
    CS_CONNECTED,
    CS_NOT_CONNECTED
}
