/*
 * Stand-in for the Pushwoosh push service (not rebuilt here): keeps the device's tags in shared
 * preferences and answers the tag callbacks on the main thread.
 */
package com.arellomobile.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    private static final String PREFERENCES = "pushwoosh_tags";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface GetTagsListener {
        void onTagsReceived(Map<String, Object> tags);

        void onError(Exception e);
    }

    private PushManager() {
    }

    public static PushManager getInstance(Context context) {
        return new PushManager();
    }

    private static SharedPreferences tags(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Unlike Pushwoosh, which asks its server, this stub returns only tags saved here and never
     * calls onError.
     */
    public static void getTagsAsync(Context context, final GetTagsListener listener) {
        final Map<String, Object> tags = new HashMap<String, Object>(tags(context).getAll());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onTagsReceived(tags);
            }
        });
    }

    /**
     * Unlike Pushwoosh, this stub only saves the tags locally as text and never calls
     * onSentTagsError.
     */
    public static void sendTags(Context context, Map<String, Object> tags, final SendPushTagsCallBack callBack) {
        callBack.taskStarted();
        SharedPreferences.Editor editor = tags(context).edit();
        final Map<String, String> sent = new HashMap<String, String>();
        for (Map.Entry<String, Object> tag : tags.entrySet()) {
            sent.put(tag.getKey(), String.valueOf(tag.getValue()));
            editor.putString(tag.getKey(), String.valueOf(tag.getValue()));
        }
        editor.apply();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSentTagsSuccess(sent);
            }
        });
    }
}
