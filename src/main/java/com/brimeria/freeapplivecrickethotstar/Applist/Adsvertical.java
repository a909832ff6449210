/*
 * Reuses all of Ads's binding and fetching and changes only the cell layout to adsvertical_item,
 * which must likewise hold views with ids img and name.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import android.content.Context;

import com.brimeria.freeapplivecrickethotstar.R;

import java.util.ArrayList;

/** One-column list adapter: the items of Ads, each a row of image beside name. */
public class Adsvertical extends Ads {

    /** The callers pass true as the last argument; none of them shows what it means. */
    public Adsvertical(Context context, ArrayList<String> imgs, ArrayList<String> names, ArrayList<String> links, boolean unused) {
        super(context, imgs, names, links, R.layout.adsvertical_item);
    }
}
