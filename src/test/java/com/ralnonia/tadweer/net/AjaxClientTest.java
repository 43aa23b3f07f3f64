package com.ralnonia.tadweer.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.models.CustomError;
import com.ralnonia.tadweer.models.NewsItem;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AjaxClientTest extends BackendTestCase {

    static class Result<T> extends AjaxCallback<T> {
        T object;
        AjaxStatus status;
        int calls;

        @Override
        public void callback(String url, T object, AjaxStatus status) {
            this.object = object;
            this.status = status;
            calls++;
        }
    }

    private <T> Result<T> send(AjaxRequest request, Class<T> type) throws Exception {
        final Result<T> result = new Result<T>();
        AjaxClient.sendRequest(app(), request, type, result);
        waitUntil(() -> result.calls > 0);
        return result;
    }

    @Test
    public void newsListComesBackFromTheBackend() throws Exception {
        Result<NewsItem[]> result = send(SharePointRequestFactory.getNewsList(app()), NewsItem[].class);
        assertFalse(ErrorsHelper.parseNetworkError(app(), null, result.status, false));
        assertEquals(3, result.object.length);
        assertEquals("101", result.object[0].id);
        assertEquals("New recycling points open in the city", result.object[0].title);
        assertEquals(server.getRoot() + "/images/news101.png", result.object[0].getImageUrl());
        assertEquals(1, result.calls);
    }

    @Test
    public void unknownNewsIdIsAnErrorWithItsBodyInTheMessage() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Result<NewsItem> result = send(SharePointRequestFactory.getNewsById(app(), "999"), NewsItem.class);

        assertNull(result.object);
        assertTrue(ErrorsHelper.parseNetworkError(activity, activity.getSupportFragmentManager(), result.status));
        CustomError error = new Gson().fromJson(result.status.getMessage(), CustomError.class);
        assertEquals(404, error.getCode());
    }

    @Test
    public void unreachableBackendIsAnError() throws Exception {
        SharedPreferencesManager.putString(app(), AjaxClient.KEY_BACKEND_ROOT, "http://127.0.0.1:1");
        Result<NewsItem[]> result = send(SharePointRequestFactory.getNewsList(app()), NewsItem[].class);

        assertEquals(AjaxStatus.NETWORK_ERROR, result.status.getCode());
        assertTrue(ErrorsHelper.parseNetworkError(app(), null, result.status, false));
    }
}
