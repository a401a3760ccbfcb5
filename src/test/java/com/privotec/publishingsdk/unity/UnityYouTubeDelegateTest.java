/*
 * Checks that UnityYouTubeDelegate.onImageDownload sends one UnitySendMessage to the Unity object,
 * naming OnYouTubeImageDownload, with a JSON text of video id, source path and success flag.
 */
package com.privotec.publishingsdk.unity;

import com.privotec.publishingsdk.Recorder;
import com.privotec.publishingsdk.core.ConnectorStatus;
import com.privotec.publishingsdk.core.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnityYouTubeDelegateTest {

    @Test
    public void imageDownloadReachesUnityWithItsJson() {
        new UnityYouTubeDelegate().onImageDownload("vid-1", "/cache/vid-1.jpg", false, ConnectorStatus.CS_CONNECTED);

        // success is sent as the quoted string "false", not a JSON boolean, and the connector
        // status does not appear in the text.
        String json = "{\"videoId\":\"vid-1\", \"srcPath\":\"/cache/vid-1.jpg\", \"success\":\"false\" }";
        assertEquals(1, Recorder.logged("UnityPlayer", "UnitySendMessage " + ServiceManager.UNITY_OBJECT_NAME + " OnYouTubeImageDownload " + json));
    }
}
