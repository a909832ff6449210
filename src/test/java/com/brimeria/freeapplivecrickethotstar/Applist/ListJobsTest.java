/*
 * Each test puts a ProgressBar and an empty RecyclerView in a plain activity, serves two items
 * from a FeedServer, calls one of MyAppLink's loaders and drives Volley's answers through the main
 * looper. assertItemsShown checks the whole path from feed to cell: the adapter class, the fetched
 * images, the names, the hidden bar and the link opened on tap. The other tests fix what the
 * loaders must do with an empty feed, an item lacking keys and no active network.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.freeapplivecrickethotstar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grid, the row and the list filled from the served feed, and the paths the feed code checks. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    private FeedServer server;
    private Activity activity;
    private RecyclerView list;
    private ProgressBar bar;

    @Before
    public void setUp() throws Exception {
        // Built before any loader runs, since its constructor points MyAppLink.Adsurl at this
        // server.
        server = new FeedServer();
        server.serve(server.item(0), server.item(1));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        bar = new ProgressBar(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(bar);
        root.addView(list);
        activity.setContentView(root);
        // Drains the tasks left by setup, because awaitFeed stops waiting as soon as anything is
        // queued and must not mistake them for the feed's answer.
        shadowOf(activity.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Waits for the feed to fill the list with an adapter of the given class, then for every cell to
     * show its name and the image fetched from its image_path, and for a tap to open its link.
     */
    private void assertItemsShown(Class<?> adapter) throws Exception {
        FeedServer.awaitFeed();
        // The adapter must be set on the feed's answer, before any image has arrived.
        assertSame(adapter, list.getAdapter().getClass());
        // Two children means both items were laid out, and two drawables means both Volley image
        // fetches were delivered.
        FeedServer.idleUntil(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(0).findViewById(R.id.img)).getDrawable() != null
                && ((ImageView) list.getChildAt(1).findViewById(R.id.img)).getDrawable() != null);
        assertEquals(View.GONE, bar.getVisibility());
        for (int i = 0; i < 2; i++) {
            View cell = list.getChildAt(i);
            assertEquals("App " + i, ((TextView) cell.findViewById(R.id.name)).getText().toString());
            // Checked by path, because every image served has the same bytes.
            assertTrue(server.paths.contains("/img" + i + ".png"));
            cell.performClick();
            // Robolectric records started activities instead of launching them, so the intent can
            // be read here.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/app" + i, opened.getDataString());
        }
    }

    @Test
    public void gridShowsEachItemInThreeColumns() throws Exception {
        MyAppLink.Load_Apps_Vartical(activity, list, bar);
        assertItemsShown(Ads.class);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void rowShowsEachItemHorizontally() throws Exception {
        MyAppLink.Load_Apps_Horizontal(activity, list, bar);
        assertItemsShown(Ads.class);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
    }

    @Test
    public void listShowsEachItemInOneColumn() throws Exception {
        MyAppLink.Loadlist_Apps_Vartical(activity, list, bar);
        assertItemsShown(Adsvertical.class);
        // Adsvertical's rows still sit in a GridLayoutManager, with one span.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void emptyFeedSetsNoAdapterAndKeepsTheBar() throws Exception {
        // Replaces the two items from setUp before the loader sends its request, so the loader
        // gets the empty feed.
        server.serve();
        MyAppLink.Load_Apps_Vartical(activity, list, bar);
        FeedServer.awaitFeed();
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void itemMissingAKeySetsNoAdapter() throws Exception {
        // The second item has only ads_name, and the test requires that no adapter is set at all
        // rather than a shorter list.
        server.serve(server.item(0), "{\"ads_name\":\"App 1\"}");
        MyAppLink.Load_Apps_Horizontal(activity, list, bar);
        FeedServer.awaitFeed();
        assertNull(list.getAdapter());
    }

    @Test
    public void noActiveNetworkGivesAnEmptyListAndKeepsTheBar() throws Exception {
        // Clearing the active network info makes the loader's network check fail. The test then
        // expects an adapter with zero items and a bar still showing, not a missing adapter.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MyAppLink.Loadlist_Apps_Vartical(activity, list, bar);
        FeedServer.awaitFeed();
        assertNotNull(list.getAdapter());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
