package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Stand-in for the looping pager library's adapter base, which no registry serves. When infinite,
 * it adds a copy of the last item before the first and of the first after the last, so that
 * LoopingViewPager can scroll past either end and then jump to the real page.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected final Context context;
    protected final ArrayList<T> itemList;
    private final boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    /** The page of the item at listPosition, not yet added to container. */
    protected abstract View inflateView(int listPosition, ViewGroup container);

    boolean loops() {
        return isInfinite && !itemList.isEmpty();
    }

    @Override
    public int getCount() {
        return loops() ? itemList.size() + 2 : itemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int size = itemList.size();
        View view = inflateView(loops() ? (position - 1 + size) % size : position, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
