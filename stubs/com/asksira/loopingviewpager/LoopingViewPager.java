package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the looping pager library's view, which no registry serves: a ViewPager that, with
 * an infinite LoopingPagerAdapter, starts on the first item and, once it comes to rest on a copy
 * at either end, jumps to the real page, so that past the last page comes the first and before
 * the first the last.
 */
public class LoopingViewPager extends ViewPager {

    private int scrollState = SCROLL_STATE_IDLE;
    private final Runnable jumpFromCopy = () -> {
        PagerAdapter adapter = getAdapter();
        if (scrollState != SCROLL_STATE_IDLE || !(adapter instanceof LoopingPagerAdapter)
                || !((LoopingPagerAdapter<?>) adapter).loops()) return;
        int last = adapter.getCount() - 1;
        if (getCurrentItem() == 0) setCurrentItem(last - 1, false);
        else if (getCurrentItem() == last) setCurrentItem(1, false);
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    /**
     * Reads no custom XML attributes, so the library view's options such as autoScroll and its
     * interval have no effect here, and looping depends on the adapter alone.
     */
    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                post(jumpFromCopy);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) post(jumpFromCopy);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).loops()) setCurrentItem(1, false);
    }
}
