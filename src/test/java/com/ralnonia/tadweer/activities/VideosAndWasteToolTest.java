/*
 * Robolectric tests for the video screens and the waste segregation tool. Video categories lead to
 * a category's videos and then to the player with the video URL as an extra, and the player is
 * checked for three URL forms plus an unknown id. Waste categories and the search box both open
 * WasteTypeItemsActivity, which is built from each captured intent to check its list, texts and
 * empty view.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.VideoCategory;
import com.ralnonia.tadweer.models.WasteTypeItemCategory;
import com.raltaren.superlistview.SuperGridview;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideosAndWasteToolTest extends BackendTestCase {

    /**
     * Starts the player with the URL in EXTRA_VIDEO_URL and returns once the progress view is
     * GONE, which happens whether the video loaded or failed.
     */
    private static VideoPlayerActivity play(String url) throws Exception {
        Intent intent = new Intent(app(), VideoPlayerActivity.class).putExtra(VideoPlayerActivity.EXTRA_VIDEO_URL, url);
        final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        waitUntil(() -> player.findViewById(R.id.progress).getVisibility() == View.GONE);
        return player;
    }

    @Test
    public void videoCategoriesOpenTheirVideosWithTheFeaturedOnesInTheSlider() throws Exception {
        VideoCategoriesActivity activity = Robolectric.buildActivity(VideoCategoriesActivity.class).setup().visible().get();
        final GridView grid = (GridView) activity.findViewById(R.id.grid);
        // Both the hidden progress view and an existing slider are needed, because the grid's
        // contents arrive with the slider.
        waitUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE && activity.findViewById(R.id.slider) != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.slider).getVisibility());
        // The grid puts one header row of getNumColumns() cells in front of the categories, so
        // with 2 columns the count is 2 + 2 = 4 and the second category sits at position 3.
        int headerCells = grid.getNumColumns();
        assertEquals(headerCells + 2, grid.getAdapter().getCount());
        VideoCategory clean = (VideoCategory) grid.getItemAtPosition(headerCells + 1);
        assertEquals("Clean city", clean.getTitle());

        // Clicking that cell starts the category's details screen, which is replayed below from
        // the captured intent.
        grid.performItemClick(null, headerCells + 1, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        VideoCategoryDetailsActivity videos = Robolectric.buildActivity(VideoCategoryDetailsActivity.class, details).setup().get();
        GridView videoGrid = (GridView) videos.findViewById(R.id.grid);
        assertEquals(1, videoGrid.getAdapter().getCount());
        videoGrid.performItemClick(null, 0, 0);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The video's URL is passed to the player unchanged.
        assertEquals("https://www.youtube.com/v/clean000001", play.getStringExtra(VideoPlayerActivity.EXTRA_VIDEO_URL));
    }

    @Test
    public void aVideoPlaysItsStreamAndAnUnknownOneShowsTheFailure() throws Exception {
        // A watch?v= link, a /v/ link and a youtu.be link are tried; the first two show the video
        // view, and an id the backend does not know shows the message view instead.
        VideoPlayerActivity watch = play("https://www.youtube.com/watch?v=rcyc0000001");
        assertEquals(View.VISIBLE, watch.findViewById(R.id.video).getVisibility());
        assertEquals(View.GONE, watch.findViewById(R.id.message).getVisibility());

        assertEquals(View.VISIBLE, play("https://www.youtube.com/v/clean000001").findViewById(R.id.video).getVisibility());
        assertEquals(View.VISIBLE, play("https://youtu.be/nosuchvideo").findViewById(R.id.message).getVisibility());
    }

    @Test
    public void wasteCategoriesAndTheSearchOpenTheirItems() throws Exception {
        WasteSegregationToolActivity activity = Robolectric.buildActivity(WasteSegregationToolActivity.class).setup().visible().get();
        // SuperGridview wraps the real GridView, which is where the adapter and item clicks live.
        final GridView grid = (GridView) ((SuperGridview) activity.findViewById(R.id.grid)).getList();
        waitUntil(() -> grid.getAdapter() != null);
        // The backend has two waste categories, with "Plastics" first.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Plastics", ((WasteTypeItemCategory) grid.getAdapter().getItem(0)).getTitle());

        grid.performItemClick(null, 0, 0);
        WasteTypeItemsActivity items = Robolectric.buildActivity(WasteTypeItemsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Clean, empty plastic containers.", ((TextView) items.findViewById(R.id.description)).getText().toString());
        ListView list = (ListView) items.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Building row 0 with a null convertView shows which bins the first item goes into.
        View bottle = list.getAdapter().getView(0, null, list);
        assertEquals("Blue recycling bin", ((TextView) bottle.findViewById(R.id.bins)).getText().toString());

        // The search box is the action view of the options menu item, so it is reached through the
        // shadow's options menu.
        MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
        SearchView searchView = (SearchView) search.getActionView();
        // Submitting the query (the second argument is true) starts the items screen; the
        // upper-case "PEEL" still matches exactly one item.
        searchView.setQuery("PEEL", true);
        WasteTypeItemsActivity found = Robolectric.buildActivity(WasteTypeItemsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ListView) found.findViewById(R.id.list)).getAdapter().getCount());

        searchView.setQuery("glass", true);
        WasteTypeItemsActivity none = Robolectric.buildActivity(WasteTypeItemsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ListView) none.findViewById(R.id.list)).getAdapter().getCount());
        // A query with no matches gives an empty adapter and a visible empty view.
        assertTrue(none.findViewById(R.id.empty).isShown());
    }
}
