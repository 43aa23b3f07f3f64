package com.ralnonia.tadweer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.ralnonia.tadweer.activities.GameAwardActivity;
import com.ralnonia.tadweer.activities.VideoPlayerActivity;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.gamification.GameEvent;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.GamificationRequestsFactory;
import com.raltaren.superlistview.SuperListview;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers shared by the screens.
 */
public class Utils {

    private static final Pattern WCF_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");
    private static final String ISO_DATE = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Wraps the Gson form of body as {parentKey: body}, the shape the service's JSON requests take.
     */
    public static JSONObject toJSONObjectWithParentKey(Object body, String parentKey) throws UnsupportedEncodingException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(parentKey, new JSONObject(new Gson().toJson(body)));
            return jsonObject;
        } catch (JSONException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }

    /**
     * Reads a date sent by the service, as "/Date(milliseconds)/" or "yyyy-MM-ddTHH:mm:ss";
     * null when missing or unreadable.
     */
    public static Calendar getDate(String date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        Matcher matcher = WCF_DATE.matcher(date);
        if (matcher.find()) {
            calendar.setTimeInMillis(Long.parseLong(matcher.group(1)));
            return calendar;
        }
        try {
            calendar.setTime(new SimpleDateFormat(ISO_DATE, Locale.US).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Pulling the list down refreshes the target.
     */
    public static void setRefreshSuperListListener(SuperListview list, final IListRefreshable target) {
        list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                target.refresh();
            }
        });
    }

    /**
     * The string resource of that name, or null when there is none.
     */
    public static String getString(String name) {
        Context context = TadweerApplication.getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /**
     * The drawable resource of that name, or null when there is none.
     */
    public static Drawable getDrawable(String name) {
        Context context = TadweerApplication.getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The image at the URI, or null when it cannot be read.
     */
    public static Bitmap getBitmap(ContentResolver contentResolver, Uri uri) {
        try (InputStream in = contentResolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the image file in the view, on the main thread.
     */
    public static void loadImage(final ImageView imageView, final String filePath) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
            }
        });
    }

    /**
     * Reports the active user's action to the gamification service; a mission that the action
     * completes is shown in GameAwardActivity with its message. Nothing is sent when signed out.
     */
    public static void sendGameEvent(String verb, NameValuePair... metadata) {
        User user = User.getActiveUser();
        if (user == null) {
            return;
        }
        GameEvent event = new GameEvent();
        event.uuid = String.format(Locale.US, "%d", user.getUserId());
        event.verb = verb;
        event.metadata = new HashMap<String, String>();
        for (NameValuePair pair : metadata) {
            event.metadata.put(pair.getName(), pair.getValue());
        }
        final Context context = TadweerApplication.getContext();
        AjaxClient.sendRequest(context, GamificationRequestsFactory.sendEvent(event), JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject result, AjaxStatus status) {
                JSONArray completed = result == null ? null : result.optJSONArray("completed");
                for (int i = 0; completed != null && i < completed.length(); i++) {
                    Intent intent = new Intent(context, GameAwardActivity.class);
                    intent.putExtra("text", completed.optJSONObject(i).optString("message"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The short name of a Calendar.MONTH value, such as "Jan" for 0.
     */
    public static String getMonthLatters(int month) {
        return DateFormatSymbols.getInstance().getShortMonths()[month];
    }

    /**
     * The address of a link field written "address, description".
     */
    public static String urlSplitter(String url) {
        return url == null ? null : url.split(", ")[0];
    }

    /**
     * Plays the video of that page in VideoPlayerActivity.
     */
    public static void openYouTubeVideo(Context context, String videoUrl, String title, int videoId) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(VideoPlayerActivity.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    public static void openAdobeReaderPageOnGooglePlay(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.reader")));
    }

    /**
     * Opens the dialer with the number.
     */
    public static void call(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    /**
     * Opens driving directions between the two points.
     */
    public static void navigate(Context context, LatLng from, LatLng to) {
        String url = String.format(Locale.US, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
                from.latitude, from.longitude, to.latitude, to.longitude);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmailTo(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    /**
     * Shows the container only when the text view has text.
     */
    public static void containerDisposal(TextView textView, View container) {
        container.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides a contact button that has no value to show.
     */
    public static void emptyTxViewTextChecker(TextView textView) {
        containerDisposal(textView, textView);
    }
}
