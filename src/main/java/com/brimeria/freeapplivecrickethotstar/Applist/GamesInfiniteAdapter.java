/*
 * Shows drawables already in memory, so no queue or network is involved. Captions come from names
 * at the same list position, and names must be at least as long as the drawables.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.brimeria.freeapplivecrickethotstar.R;

import java.util.ArrayList;

/** Pager adapter of bundled drawables: each page shows its drawable above the caption at the same position. */
public class GamesInfiniteAdapter extends LoopingPagerAdapter<Drawable> {

    final ArrayList<String> names;

    public GamesInfiniteAdapter(Context context, ArrayList<Drawable> imgs, ArrayList<String> names, boolean isInfinite) {
        super(context, imgs, isInfinite);
        this.names = names;
    }

    @Override
    protected View inflateView(int listPosition, ViewGroup container) {
        // Ads.Holder serves only to find img and name in the ads_item layout. Its itemView is the
        // page returned.
        Ads.Holder page = new Ads.Holder(LayoutInflater.from(context).inflate(R.layout.ads_item, container, false));
        page.img.setImageDrawable(itemList.get(listPosition));
        page.name.setText(names.get(listPosition));
        return page.itemView;
    }
}
