package com.ralnonia.tadweer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.raltaren.superlistview.SuperListview;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
}
