/*
 * Forwards YouTube web view events to Unity through ServiceManager.unitySyncMessage, using one
 * message name per event. The payload is empty except for image downloads.
 */
package com.privotec.publishingsdk.unity;

import android.util.Log;

import com.privotec.publishingsdk.core.ConnectorStatus;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.services.YouTubeWebViewDelegate;

public class UnityYouTubeDelegate implements YouTubeWebViewDelegate {
    private final static String TAG = "UnityYouTubeDelegate";

    @Override
    public void onClose() {
        Log.d(TAG, "onClose");
        ServiceManager.instance().unitySyncMessage("OnYouTubeClose", "");
    }

    @Override
    public void onError() {
        Log.d(TAG, "onError");
        ServiceManager.instance().unitySyncMessage("OnYouTubeError", "");
    }

    @Override
    public void onImageDownload(String videoId, String srcPath, boolean success, ConnectorStatus status) {
        // Builds a JSON object by hand, and success is sent as the string "true" or "false".
        // Example: videoId abc, srcPath /p.jpg and success true give {"videoId":"abc",
        // "srcPath":"/p.jpg", "success":"true" }. The status argument is not included.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"videoId\":\"");sb.append(videoId);
        sb.append("\", \"srcPath\":\"");sb.append(srcPath);
        sb.append("\", \"success\":\"");sb.append((success)?"true":"false");sb.append("\" }");

        Log.d(TAG, "onImageDownload " + sb.toString());
        ServiceManager.instance().unitySyncMessage("OnYouTubeImageDownload", sb.toString());
    }

    @Override
    public void onLoad() {
        Log.d(TAG, "onLoad");
        ServiceManager.instance().unitySyncMessage("OnYouTubeLoad", "");
    }
}
