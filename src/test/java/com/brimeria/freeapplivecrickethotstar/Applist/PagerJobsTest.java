/*
 * Drives MyAppLink.LoopingViewPager and GameLoopingViewPager against the looping pager, making
 * pages through the adapter directly instead of laying the pager out. The banner test needs a
 * FeedServer and Volley's answers, while the game test uses bundled drawables and runs without
 * waiting.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.brimeria.freeapplivecrickethotstar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner pager filled from the served feed and the game pager of bundled drawables. */
@RunWith(RobolectricTestRunner.class)
public class PagerJobsTest {

    private Activity activity;
    private LoopingViewPager pager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new LoopingViewPager(activity);
    }

    private View page(int position) {
        // instantiateItem builds and attaches the page for a pager position, so no layout or
        // scrolling is needed. Each call makes a new view.
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void bannerPagerShowsEachBannerAndOpensItsLink() throws Exception {
        ProgressBar bar = new ProgressBar(activity);
        try (FeedServer server = new FeedServer()) {
            server.serve(server.item(0), server.item(1));
            MyAppLink.LoopingViewPager(activity, pager, bar);
            FeedServer.awaitFeed();
            assertSame(DemoInfiniteAdapter.class, pager.getAdapter().getClass());
            assertEquals(View.GONE, bar.getVisibility());
            // Counting from getCurrentItem keeps the test independent of the copy page placed
            // before the first banner.
            ImageView first = (ImageView) page(pager.getCurrentItem());
            ImageView second = (ImageView) page(pager.getCurrentItem() + 1);
            // Each page starts its fetch when it is made, so both answers must be delivered before
            // the paths are checked.
            FeedServer.idleUntil(() -> first.getDrawable() != null && second.getDrawable() != null);
            assertTrue(server.paths.contains("/banner0.png"));
            assertTrue(server.paths.contains("/banner1.png"));
            // Tapping the second page must open app1, so links follow the list position, not the
            // pager position.
            second.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/app1", opened.getDataString());
        }
    }

    @Test
    public void gamePagerShowsSixDrawablesWithTheirCaptionsAndLoops() {
        MyAppLink.GameLoopingViewPager(activity, pager);
        int[] drawables = {R.drawable.qureka, R.drawable.qureka1, R.drawable.qureka2, R.drawable.qureka3, R.drawable.qureka4, R.drawable.qureka5};
        String[] captions = {"Play Quiz & Win Upto 50,000 coins", "250+ Trending Games", "Play Quiz Earn Coins",
                "250+ Trending Quizes", "Play Games Earn coins", "Play Games & Win Upto 50,000 coins"};
        PagerAdapter adapter = pager.getAdapter();
        // Six drawables plus one copy at each end gives 8.
        assertEquals(drawables.length + 2, adapter.getCount());
        // The pager starts on the first drawable; a copy of the last stands before it, of the first after the last.
        for (int position = 0; position < adapter.getCount(); position++) {
            // Position 0 maps to (0+5)%6 = 5, the last drawable, position 1 to 0, and position 7
            // to (7+5)%6 = 0, the first again.
            int item = (position + drawables.length - 1) % drawables.length;
            View page = page(position);
            QurekaTest.assertShows(drawables[item], page.findViewById(R.id.img));
            assertEquals(captions[item], ((TextView) page.findViewById(R.id.name)).getText().toString());
        }
        // The pager must rest on position 1, the first real page, not on the copy at 0.
        assertEquals(1, pager.getCurrentItem());
    }
}
