/*
 * Hands the banner URLs to the looping base as its item list and keeps the links apart, matched by
 * list position. Each page is an ImageView built in code, then filled and made clickable through
 * Ads's static helpers.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.asksira.loopingviewpager.LoopingPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter of the feed's banners: each page shows its banner image, fetched with Volley, and a
 * tap opens the link at the same position.
 */
public class DemoInfiniteAdapter extends LoopingPagerAdapter<String> {

    final ArrayList<String> links;
    final RequestQueue queue;

    public DemoInfiniteAdapter(Context context, ArrayList<String> banners, ArrayList<String> names, ArrayList<String> links, boolean isInfinite) {
        super(context, banners, isInfinite);
        this.links = links;
        queue = MyAppLink.queue(context);
    }

    @Override
    protected View inflateView(int listPosition, ViewGroup container) {
        // No layout is inflated. The page is a bare ImageView cropped to fill the pager.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Ads.loadImage(queue, itemList.get(listPosition), view);
        // listPosition arrives already mapped by the base, so a copy page at either end opens the
        // same link as its real page.
        view.setOnClickListener(v -> Ads.open(context, links.get(listPosition)));
        return view;
    }
}
