/*
 * Tests the media-centre screen, whose ViewPager holds news, announcements and circulars tabs,
 * each list a SuperListview, and the detail screens opened from them. openMediaCenter returns only
 * after the news adapter exists. Row clicks are followed through the intent they start into a
 * freshly built NewsActivity or AnnouncementActivity. Those screens are also started with an id
 * alone, in which case they load the item themselves and close after an error dialog when the id
 * is unknown.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.NewsItem;
import com.raltaren.superlistview.SuperListview;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MediaCenterTest extends BackendTestCase {

    /**
     * Returns null both for an absent view (a tab page not attached) and for a list with no
     * adapter yet, so wait conditions can poll before the page exists.
     */
    private static ListAdapter adapterOf(View list) {
        return list == null ? null : ((SuperListview) list).getList().getAdapter();
    }

    private static MediaCenterActivity openMediaCenter() throws Exception {
        final MediaCenterActivity activity = Robolectric.buildActivity(MediaCenterActivity.class).setup().visible().get();
        waitUntil(() -> adapterOf(activity.findViewById(R.id.newsList)) != null);
        return activity;
    }

    @Test
    public void theTabsShowNewsAnnouncementsAndCirculars() throws Exception {
        final MediaCenterActivity activity = openMediaCenter();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.media_center_pager);
        // Page 1 is Announcements; setting page 2 below brings up the circulars list, so the order
        // is news, announcements, circulars.
        assertEquals("Announcements", pager.getAdapter().getPageTitle(1).toString());

        ListAdapter news = adapterOf(activity.findViewById(R.id.newsList));
        assertEquals(3, news.getCount());
        View row = news.getView(0, null, pager);
        assertEquals("New recycling points open in the city", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Nov 2 2026", ((TextView) row.findViewById(R.id.date)).getText().toString());

        // The announcements page loads on its own request, so its adapter is awaited separately
        // from the news one.
        waitUntil(() -> adapterOf(activity.findViewById(R.id.AnnouncmentsListView)) != null);
        assertEquals(2, adapterOf(activity.findViewById(R.id.AnnouncmentsListView)).getCount());
        // Passing false switches page without smooth scrolling, so the circulars page is created
        // at once.
        pager.setCurrentItem(2, false);
        waitUntil(() -> adapterOf(activity.findViewById(R.id.CircularListView)) != null);
        View circular = adapterOf(activity.findViewById(R.id.CircularListView)).getView(0, null, pager);
        circular.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The expected URL is built from server.getRoot(), so it follows wherever the test server
        // is bound.
        assertEquals(server.getRoot() + "/circulars/12-2026.pdf", open.getDataString());
    }

    @Test
    public void refreshStillReloadsAfterTheTabsViewWasRecreated() throws Exception {
        final MediaCenterActivity activity = openMediaCenter();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.media_center_pager);
        pager.setCurrentItem(2, false);
        // With ViewPager's default off-screen limit of one page, moving to page 2 destroys page
        // 0's view, so newsList disappears.
        waitUntil(() -> activity.findViewById(R.id.newsList) == null);
        pager.setCurrentItem(0, false);
        waitUntil(() -> adapterOf(activity.findViewById(R.id.newsList)) != null);
        // The request and the main-looper work started by recreating the page must finish before
        // `before` is captured; otherwise that late load could replace the adapter and pass the
        // check without any refresh.
        waitForRequests();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListAdapter before = adapterOf(activity.findViewById(R.id.newsList));

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The refresh menu item must replace the adapter of the recreated list, not of the
        // destroyed one.
        waitUntil(() -> adapterOf(activity.findViewById(R.id.newsList)) != before);
        assertNotSame(before, adapterOf(activity.findViewById(R.id.newsList)));
    }

    @Test
    public void newsOpensWholeOrByIdAndAnUnknownIdClosesAfterItsDialog() throws Exception {
        signUp("Nadia Khalil");
        MediaCenterActivity center = openMediaCenter();
        // Clicking a news row starts NewsActivity with the whole item, so title and date are
        // readable right after setup without waiting.
        adapterOf(center.findViewById(R.id.newsList)).getView(1, null, null).performClick();
        Intent whole = shadowOf(center).getNextStartedActivity();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, whole).setup().get();
        assertEquals("Clean-up week in the parks", ((TextView) news.findViewById(R.id.newsActivityTitle)).getText().toString());
        assertEquals("18/10/2026", ((TextView) news.findViewById(R.id.newsActivityDate)).getText().toString());
        // The body follows the "#" of the colour whole: it is not a data URL, where "#" ends the page.
        String page = shadowOf((WebView) news.findViewById(R.id.myNewsWebViewer)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.indexOf("#6f7881") < page.indexOf("four tonnes of litter during clean-up week"));
        // After the earlier sign-up, the news screen's menu offers a share item.
        assertNotNull(shadowOf(news).getOptionsMenu().findItem(R.id.menu_item_share));

        Intent byId = new Intent(app(), NewsActivity.class).putExtra(NewsItem.EXTRA_NEWS_ITEM_ID, "103");
        final NewsActivity loaded = Robolectric.buildActivity(NewsActivity.class, byId).setup().get();
        // Started by id, the screen shows its container only after loading item 103.
        waitUntil(() -> loaded.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("Bulky waste collection on request", ((TextView) loaded.findViewById(R.id.newsActivityTitle)).getText().toString());

        Intent unknown = new Intent(app(), NewsActivity.class).putExtra(NewsItem.EXTRA_NEWS_ITEM_ID, "999");
        final NewsActivity missing = Robolectric.buildActivity(NewsActivity.class, unknown).setup().get();
        // An unknown id ends in an error_general dialog whose OK finishes the screen.
        waitUntil(() -> dialogText(missing).contains(missing.getString(R.string.error_general)));
        clickDialogButton(missing, missing.getString(android.R.string.ok));
        assertTrue(missing.isFinishing());
    }

    @Test
    public void anAnnouncementOpensItsLinkAndLoadsById() throws Exception {
        MediaCenterActivity center = openMediaCenter();
        waitUntil(() -> adapterOf(center.findViewById(R.id.AnnouncmentsListView)) != null);
        adapterOf(center.findViewById(R.id.AnnouncmentsListView)).getView(0, null, null).performClick();
        AnnouncementActivity announcement = Robolectric.buildActivity(AnnouncementActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        assertEquals("Collection times change during the holidays", ((TextView) announcement.findViewById(R.id.announcementActivityTitle)).getText().toString());
        announcement.findViewById(R.id.openAnnouncmentLink).performClick();
        // The link button opens the announcement's URL under the server root.
        assertEquals(server.getRoot() + "/announcements/201", shadowOf(announcement).getNextStartedActivity().getDataString());

        // The id extra key is given here as a literal string.
        Intent byId = new Intent(app(), AnnouncementActivity.class).putExtra("com.ralnonia.tadweer.models.announcmentId", "202");
        final AnnouncementActivity loaded = Robolectric.buildActivity(AnnouncementActivity.class, byId).setup().get();
        waitUntil(() -> loaded.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("New permit fees", ((TextView) loaded.findViewById(R.id.announcementActivityTitle)).getText().toString());
        // The announcement loaded by id has its link button hidden.
        assertEquals(View.GONE, loaded.findViewById(R.id.openAnnouncmentLink).getVisibility());
    }
}
