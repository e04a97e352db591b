/*
 * Checks MainActivity under Robolectric: each test gets a freshly set-up activity with its main
 * looper drained, then covers card taps and drawer items that start WebViewActivity, the toolbar
 * About item, and the interstitial-ad throttle. Started activities are read back from the activity
 * shadow's queue, and ad activity is counted from log lines tagged InterstitialAd.
 */
package com.jalneren.makepassiveincome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView list;
    private DrawerLayout drawer;

    @Before
    public void launch() {
        // Clears captured logs so adLog counts only what this test's launch and actions write.
        ShadowLog.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers callbacks posted during launch, including the one InterstitialAd.loadAd posts,
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.my_recycler_view);
        drawer = activity.findViewById(R.id.drawer);
    }

    @Test
    public void launchShowsToolbarAndSixtyCards() {
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(60, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals(activity.getResources().getStringArray(R.array.ideas)[0],
                ((TextView) card.findViewById(R.id.item_swip_to_dissmiss_travel_header)).getText().toString());
        assertEquals("Way #1",
                ((TextView) card.findViewById(R.id.item_swip_to_dissmiss_travel_subheader)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.item_swip_to_dissmiss_travel_image)).getDrawable());
    }

    @Test
    public void cardTapOpensItsPosition() {
        // The tapped card's adapter position is expected to reach WebViewActivity unchanged.
        list.getChildAt(2).performClick();
        assertEquals(2, startedIdea());
    }

    @Test
    public void drawerIdeaOpensMappedIndexAndHomeOnlyCloses() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Item idea_21 is expected to open index 57, so drawer item ids do not match array
        // positions; the chosen item must also end checked, titled ideas[57], with the drawer
        // closed.
        nav.getMenu().performIdentifierAction(R.id.idea_21, 0);
        settle();
        assertEquals(57, startedIdea());
        MenuItem chosen = nav.getMenu().findItem(R.id.idea_21);
        assertTrue(chosen.isChecked());
        assertEquals(activity.getResources().getStringArray(R.array.ideas)[57], chosen.getTitle().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        nav.getMenu().performIdentifierAction(R.id.action_home, 0);
        settle();
        // startedIdea already took the idea intent off the queue, so null here means action_home
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aboutIsConsumedAndStartsNothing() {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_about));
        assertTrue(menu.performIdentifierAction(R.id.action_about, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adsAreRequestedAtMostOncePer100Seconds() {
        assertEquals(1, adLog("request"));
        assertEquals(1, adLog("show"));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap within 100 seconds of the last request must not request again.
        assertEquals(1, adLog("request"));

        SharedPreferences prefs = activity.getSharedPreferences(MainActivity.MY_PREFS_NAME, 0);
        long launched = prefs.getLong("time", 0);
        // The stored time is in milliseconds: moving it back 101000 makes now minus time about 101
        // s, past the 100 s limit, so the next tap requests and shows again.
        prefs.edit().putLong("time", launched - 101000).apply();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adLog("request"));
        assertEquals(2, adLog("show"));
        // The new request must have rewritten time with a value no earlier than the launch one.
        assertTrue(prefs.getLong("time", 0) >= launched);
    }

    private int startedIdea() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // -1 marks a missing extra; if nothing was started, the line above throws instead.
        return started.getIntExtra(WebViewActivity.EXTRA_POSITION, -1);
    }

    private long adLog(String prefix) {
        // InterstitialAd logs "request <unit id>" on each loadAd and "show <unit id>" on each
        // show, so the prefix selects which kind is counted.
        return ShadowLog.getLogsForTag("InterstitialAd").stream()
                .filter(log -> log.msg.startsWith(prefix)).count();
    }

    /** Drawer animations only advance through computeScroll, which nothing calls without drawing. */
    private void settle() {
        // 100 frames of 16 ms advance the clock 1.6 s, with computeScroll after each frame doing
        // the step a draw would do for the drawer's scroller.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
