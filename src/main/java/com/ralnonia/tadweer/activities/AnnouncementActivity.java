/*
 * Displays one announcement. It is either taken whole from an intent extra, or fetched by id while
 * a loading view hides the content. fillData writes the title, date, HTML body and link button.
 * The share menu item is added only once announcementItem is set, so after a fetch the callback
 * invalidates the menu to rebuild it. The link button and the share text both pass the url through
 * Utils.urlSplitter.
 */
package com.ralnonia.tadweer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.Announcement;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.SharePointRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.ScreenManager;
import com.ralnonia.tadweer.utils.UserSettings;
import com.ralnonia.tadweer.utils.Utils;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class AnnouncementActivity extends BaseActivity implements
        ISimpleDialogListener {

	private static final String TAG = "AnnouncementActivity";
	/**
	 * Stays null on the fetch path until the callback succeeds; the menu and the link button both
	 * read it.
	 */
	Announcement announcementItem;

	@InjectView(R.id.announcementActivityTitle)
	TextView titleTextView;

	@InjectView(R.id.announcementActivityDate)
	TextView dateTextView;

	@InjectView(R.id.announcemetWebViewer)
	WebView articalBodyWebView;

	@InjectView(R.id.openAnnouncmentLink)
	Button openLink;
	
	@InjectView(R.id.container)
	View container;
	
	@InjectView(R.id.loading)
	View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcment);
		
		ButterKnife.inject(this);
		
		setupActionBar(true,
				getString(R.string.title_activity_announcment));

		// If the full announcement is in the extras, it is shown at once with no network call.
		// Otherwise the id extra is fetched, with the loading view shown until the callback.
		if (getIntent().hasExtra(Announcement.EXTRA_ANNOUNCMENT)) {
			announcementItem = (Announcement) getIntent().getExtras().get(
					Announcement.EXTRA_ANNOUNCMENT);
			fillData(announcementItem);
		} else {
			String announcementId = getIntent().getStringExtra(
					Announcement.EXTRA_ANNOUNCMENT_ID);
			showLoading();
			loadContent(announcementId);
		}

	}
	
	private void showLoading(){
    	loading.setVisibility(View.VISIBLE);
    	container.setVisibility(View.GONE);
    }
    
    /**
     * Called at the end of every callback, so the container comes back on success and on both
     * error paths.
     */
    private void hideLoading(){
    	loading.setVisibility(View.GONE);
    	container.setVisibility(View.VISIBLE);
    }


	private void loadContent(String announcementId) {
		AjaxRequest ajaxRequest = SharePointRequestFactory
				.getAnnouncementById(this, announcementId);
		AjaxClient.sendRequest(this, ajaxRequest, Announcement.class, announcementCallBack);

	}

	AjaxCallback<Announcement> announcementCallBack = new AjaxCallback<Announcement>() {
		@Override
		public void callback(String url, Announcement announcement, AjaxStatus status) {

			// A handled network error and a null body both end in the same error_general dialog.
			if (!ErrorsHelper.parseNetworkError(AnnouncementActivity.this,
					getSupportFragmentManager(), status, true)) {
				if (announcement != null) {
					announcementItem = announcement;
					fillData(announcement);
					// The menu was first built while announcementItem was null, so it had no share
					// item; invalidating rebuilds it with the share intent.
					invalidateOptionsMenu();
					
				}
				else{
					DialogsManager.showErrorDialog(
							AnnouncementActivity.this,
							getSupportFragmentManager(),
							getString(R.string.error_general));
				}
			}
			else{
				DialogsManager.showErrorDialog(
						AnnouncementActivity.this,
						getSupportFragmentManager(),
						getString(R.string.error_general));
			}
			hideLoading();
		}
	};

	private void fillData(Announcement announcement) {
		if (announcement == null) {
			Log.wtf("Announcement Activity:",
					"this msg is impossiable to show up, i don't belive this but you call the activity without putting the extra announcement in the intent");
			this.finish();
		}

		titleTextView.setText(announcement.title);

		// The date parts are joined with slashes in day/month/year order; with no date, the date
		// view is hidden instead.
		if (announcement.getDate() != null) {
			dateTextView.setText(announcement.getDay() + "/"
					+ announcement.getMonth() + "/" + announcement.getYear());
		} else {
			dateTextView.setVisibility(View.GONE);
		}
		// When the stored language is "ar", the body is right-aligned; any other value, including
		// null, left-aligns it. The description is put into the HTML as it is.
		if ("ar".equals(UserSettings.getInstance(this).getLanguage())) {
			articalBodyWebView
					.loadData(
							"<body> <p align=\"right\"> <font color=#6f7881> "
									+ announcement.description
									+ "<//font><//p><//body>",
							"text/html; charset=UTF-8", null);
		} else {
			articalBodyWebView
					.loadData(
							"<body> <p align=\"left\"> <font color=#6f7881> "
									+ announcement.description
									+ "<//font><//p><//body>",
							"text/html; charset=UTF-8", null);
		}

		// The button shows only for a non-null, non-empty url, but the listener is attached either
		// way.
		if (announcement.url != null && !announcement.url.equals("")) {
			openLink.setVisibility(View.VISIBLE);
		} else {
			openLink.setVisibility(View.GONE);
		}

		openLink.setOnClickListener(openLinkButton);
	}

	private View.OnClickListener openLinkButton = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent browserOpener = new Intent(Intent.ACTION_VIEW);
			// Reads the url from announcementItem, not from the announcement passed to fillData.
			browserOpener.setData(Uri.parse(Utils.urlSplitter(announcementItem.url)));
			startActivity(browserOpener);
		}
	};

	/**
	 * super runs first. The share item is inflated only when announcementItem is set, and the
	 * method returns true in both cases so the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (announcementItem != null) {
			getMenuInflater().inflate(R.menu.announcment, menu);
			MenuItem item = menu.findItem(R.id.menu_item_share);
			final ShareActionProvider myShareActionProvider = (ShareActionProvider) MenuItemCompat
					.getActionProvider(item);
			Intent myIntent = new Intent();
			myIntent.setAction(Intent.ACTION_SEND);
			myIntent.putExtra(Intent.EXTRA_SUBJECT, announcementItem.title);
			myIntent.putExtra(Intent.EXTRA_TEXT, Utils.urlSplitter(announcementItem.url));
			myIntent.setType("text/*");
			myShareActionProvider.setShareIntent(myIntent);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Home opens the media center screen and finishes this activity, instead of going back. It
		// then still falls through to super.
		if (id == android.R.id.home) {
			ScreenManager.goToMediaCenterScreen(this);
			this.finish();
		}

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// action_settings is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Only the error dialog closes the screen; other positive presses do nothing.
		if (requestCode == DialogsManager.REQUEST_CODE_ERROR) {
			AnnouncementActivity.this.finish();
		}

	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}
}
