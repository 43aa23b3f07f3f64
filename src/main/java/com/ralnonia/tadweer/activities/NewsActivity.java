/*
 * Shows one news article. Either the whole item arrives in the intent extras and is shown at once,
 * or only its id arrives and it is fetched through AjaxClient while a loading view is up. fillData
 * puts the title, date, HTML body and image into the views. Once newsItem is set, the options menu
 * is rebuilt so that a share action appears, carrying the article title and URL. Errors show a
 * dialog whose positive button closes the screen, and up leads to the media center screen.
 */
package com.ralnonia.tadweer.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.NewsItem;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.SharePointRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.ScreenManager;
import com.ralnonia.tadweer.utils.UserSettings;
import com.ralnonia.tadweer.utils.Utils;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

public class NewsActivity extends BaseActivity implements ISimpleDialogListener {

    TextView newsTitle;
    TextView newsDate;
    WebView newsBodyViewer;
    ImageView newsImage;
    View container;
    View loading;
    private int brefColor = R.color.brief_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setupActionBar(true, getString(R.string.news));
        bindViews();
        // Both paths end with newsItem set and a call to invalidateOptionsMenu, which is what
        // makes the share item appear.
        if (getIntent().hasExtra(NewsItem.EXTRA_NEWS_ITEM)) {
            newsItem = (NewsItem) getIntent().getExtras().get(NewsItem.EXTRA_NEWS_ITEM);
            fillData(newsItem);
            invalidateOptionsMenu();

        } else {
            // The id path shows the spinner first; hideLoading in the callback undoes it whether
            // the load worked or not.
            showLoading();
            String newsId = getIntent().getStringExtra(NewsItem.EXTRA_NEWS_ITEM_ID);
            loadContent(newsId);
        }
    }

    private void bindViews() {
        newsTitle = (TextView) findViewById(R.id.newsActivityTitle);
        newsBodyViewer = (WebView) findViewById(R.id.myNewsWebViewer);
        newsDate = (TextView) findViewById(R.id.newsActivityDate);
        newsImage = (ImageView) findViewById(R.id.newsActitvityImage);
        container = findViewById(R.id.container);
        loading = findViewById(R.id.loadingProgress);
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loading.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    private void loadContent(String newsId) {
        AjaxRequest newsRequest = SharePointRequestFactory.getNewsById(this, newsId);
        // The request runs asynchronously and its parsed NewsItem reaches newsCallBack, so
        // onCreate returns with the loading view still up.
        AjaxClient.sendRequest(this, newsRequest, NewsItem.class, newsCallBack);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Before the item is known the menu stays empty; the invalidateOptionsMenu after loading
        // calls this again with newsItem set.
        if (newsItem != null) {
            // Inflate the menu items.
            getMenuInflater().inflate(R.menu.news, menu);
            // Find the menu item.
            MenuItem shareItem = menu.findItem(R.id.menu_item_share);

            // Get the provider and hold onto it to set/change the share intent.
            ShareActionProvider myShareActionProvider =
                    (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

            // Attach an intent to this ShareActionProvider.

            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SEND);
            myIntent.putExtra(Intent.EXTRA_SUBJECT,newsItem.title);
            myIntent.putExtra(Intent.EXTRA_TEXT,newsItem.url);
            myIntent.setType("text/*");

            myShareActionProvider.setShareIntent(myIntent);
        }
        return true;
    }

    NewsItem newsItem;
    AjaxCallback<NewsItem> newsCallBack = new AjaxCallback<NewsItem>() {
        @Override
        public void callback(String url, NewsItem item, AjaxStatus status) {
            // A false result from parseNetworkError is treated as success. A true result, or a
            // null item, leads to the general error dialog, whose positive click finishes the
            // activity.
            if (!ErrorsHelper.parseNetworkError(NewsActivity.this,
                    getSupportFragmentManager(),
                    status,
                    true)) {
                if (item != null) {
                    newsItem = item;
                    fillData(item);
                    invalidateOptionsMenu();

                } else
                    DialogsManager.showErrorDialog(NewsActivity.this, getSupportFragmentManager(), getString(R.string.error_general));
            } else
                DialogsManager.showErrorDialog(NewsActivity.this, getSupportFragmentManager(), getString(R.string.error_general));
            // Runs on every outcome, so the container shows even behind the error dialog.
            hideLoading();
        }
    };

    /**
     * fill views with content.
     */
    private void fillData(NewsItem item) {
        // Records a read event with the item id before the views are filled.
        Utils.sendGameEvent("read_news", new BasicNameValuePair("newsid", item.id));
        newsTitle.setText(item.title);

        // Arabic text gets a right-aligned paragraph; other languages keep the default alignment.
        // The body goes into the HTML as it is, loaded with a base URL so that a "#" in it is not
        // read as the start of a data URL's fragment.
        if ("ar".equals(UserSettings.getInstance(this).getLanguage())) {
            String source = "<body> <p align=\"right\"> <font color=#6f7881> "
                    + item.articleBody
                    + "<//font> <//p>" + " <//body>";

            newsBodyViewer.loadDataWithBaseURL(null, source, "text/html", "UTF-8", null);
        } else {
            String source = "<body><font color=#6f7881> " + item.articleBody + "<//font>" + "<//body>";
            newsBodyViewer.loadDataWithBaseURL(null, source, "text/html", "UTF-8", null);
        }
        // Utils.getDate may return null, and then the date view keeps its layout text. Calendar
        // months are zero-based, hence the +1: day 5 with month index 2 formats as 05/03/ followed
        // by the year.
        Calendar cal = Utils.getDate(item.dateCreated);
        if (cal != null) {
            String date = String.format("%02d", cal.get(Calendar.DATE)) + "/" + String.format("%02d", cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
            newsDate.setText(date);
        }

        AQuery aq = new AQuery(this);

        // The override only forwards to the default behaviour, which puts the bitmap into the
        // view.
        BitmapAjaxCallback bCallback = new BitmapAjaxCallback() {
            @Override
            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                super.callback(url, iv, bm, status);
            }
        };
        newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bCallback.url(item.getImageUrl());
        // The ratio fixes the view height at 0.4 of its width, e.g. 100 px tall for a 250 px wide
        // view.
        bCallback.ratio(0.4f);
        bCallback.animation(AQuery.FADE_IN);
        aq.id(newsImage).image(bCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up leads to the media center screen and finishes this one, however it was opened. It
        // does not return, so the item also reaches the superclass below.
        if (id == android.R.id.home) {
            ScreenManager.goToMediaCenterScreen(this);
            finish();
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the error dialog closes the screen; other codes are ignored.
        if (requestCode == DialogsManager.REQUEST_CODE_ERROR) {
            finish();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

}
