/*
 * Tests send game events through Utils.sendGameEvent for a freshly signed-up user and check what
 * follows. A completed mission starts an award screen from the application context, the
 * achievements screen shows each badge with its progress, and the activity log lists an entry per
 * logged event. Each event is awaited before the next one is sent, so the backend sees the events
 * in order.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.gamification.GameActivity;
import com.ralnonia.tadweer.models.gamification.GameBadge;
import com.ralnonia.tadweer.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GamificationTest extends BackendTestCase {

    /**
     * Badge ids expected at the first two positions of the achievements grid.
     */
    private static final String WELCOME = "571d02c22dce7358ab7141d0";
    private static final String NEWS_READER = "571d02c22dce7358ab7141d1";

    private static Intent nextStarted() {
        // Award screens are started from the application rather than from an activity, so the
        // application's shadow records them.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void anEventThatCompletesAMissionShowsTheAwardAndTheNextLoadHasIt() throws Exception {
        signUp("Reem Said");
        Utils.sendGameEvent("register");
        // peekNextStartedActivity leaves the intent queued, so nextStarted can still take it
        // below.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent award = nextStarted();
        assertEquals(GameAwardActivity.class.getName(), award.getComponent().getClassName());
        GameAwardActivity shown = Robolectric.buildActivity(GameAwardActivity.class, award).setup().get();
        assertEquals("Welcome! You earned the Welcome badge.", ((TextView) shown.findViewById(R.id.text)).getText().toString());
        shown.findViewById(R.id.btn_close).performClick();
        assertTrue(shown.isFinishing());

        // Two of the three news events the reader badge needs, each awaited before the next, leave
        // that badge at 2 of 3 and not yet awarded.
        Utils.sendGameEvent("read_news");
        waitForRequests();
        Utils.sendGameEvent("read_news");
        waitForRequests();
        final UserAchievementsActivity achievements = Robolectric.setupActivity(UserAchievementsActivity.class);
        final GridView grid = (GridView) achievements.findViewById(R.id.gvBadges);
        waitUntil(() -> grid.getAdapter() != null);

        // Four badges are expected, with Welcome first and awarded, and News reader second with
        // progress 2 out of 3.
        assertEquals(4, grid.getAdapter().getCount());
        GameBadge welcome = (GameBadge) grid.getAdapter().getItem(0);
        GameBadge reader = (GameBadge) grid.getAdapter().getItem(1);
        assertEquals(WELCOME, welcome.id);
        assertTrue(welcome.awarded);
        assertEquals(NEWS_READER, reader.id);
        assertEquals(2, reader.achievementsCompleted);
        assertEquals(3, reader.achievementsCount);
        assertEquals(false, reader.awarded);

        // The grid's children are not created by the test run on their own; populateItems builds
        // them so getChildAt(1) exists and can be clicked.
        shadowOf(grid).populateItems();
        grid.getChildAt(1).performClick();
        String details = dialogText(achievements);
        assertTrue(details.contains("News reader"));
        assertTrue(details.contains("Read three news articles."));
        // The badge dialog shows its progress as completed, a slash, then count, here 2 / 3.
        assertTrue(details.contains("2 / 3"));
    }

    @Test
    public void theActivityLogListsUnlockedBadgesAndActions() throws Exception {
        signUp("Salem Rashid");
        // Each event is awaited before the next is sent, so the log order matches the sending
        // order.
        for (String verb : new String[] {"register", "login", "visit_service_dir"}) {
            Utils.sendGameEvent(verb);
            waitForRequests();
        }
        UserActivitiesActivity activity = Robolectric.setupActivity(UserActivitiesActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.lvActivities);
        waitUntil(() -> list.getAdapter() != null);

        // Three events give three entries: the Welcome unlock comes first, then register and
        // visit_service_dir, and the expected log has no entry for login.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("You have unlocked the badge Welcome", ((GameActivity) list.getAdapter().getItem(0)).message);
        assertEquals("You created your account", ((GameActivity) list.getAdapter().getItem(1)).message);
        assertEquals("You browsed the service guide", ((GameActivity) list.getAdapter().getItem(2)).message);
    }
}
