/*
 * Turns any listener interface into a java.lang.reflect.Proxy and records each of its calls as a
 * string in calls, so a test can compare callback order against one list. waitFor drains the main
 * looper until an expected string shows up. logged counts Robolectric log lines, which lets tests
 * check what reached a library's logger.
 */
package com.privotec.publishingsdk;

import com.google.android.gms.ads.reward.RewardItem;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays a delegate or listener of the SDK: records each call with its plain arguments.
 */
public class Recorder implements InvocationHandler {
    /**
     * Copy-on-write, so a call added from another thread never disturbs the contains scan in
     * waitFor.
     */
    public final List<String> calls = new CopyOnWriteArrayList<String>();

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        // equals, hashCode and toString go to the Recorder itself and are not recorded.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        StringBuilder call = new StringBuilder(method.getName());
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof RewardItem) {
                call.append(' ').append(((RewardItem) arg).getAmount()).append(' ').append(((RewardItem) arg).getType());
            } else if (arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean) {
                call.append(' ').append(arg);
            }
        }
        calls.add(call.toString());
        // Boolean methods get false, because a null there would fail unboxing; all others get
        // null.
        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
    }

    /**
     * Runs the main looper until the call arrives, also from another thread, or five seconds pass.
     */
    public boolean waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (calls.contains(call)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * How many messages under the tag contain the text.
     */
    public static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }
}
