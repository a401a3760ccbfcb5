/*
 * Callbacks from the YouTube web view: load, close, error, and each image download's video id,
 * path, success and connector status.
 */
package com.privotec.publishingsdk.services;

import com.privotec.publishingsdk.core.ConnectorStatus;

/**
 * Receives the YouTube web view's events.
 */
public interface YouTubeWebViewDelegate {
    void onClose();

    void onError();

    void onImageDownload(String videoId, String srcPath, boolean success, ConnectorStatus status);

    void onLoad();
}
