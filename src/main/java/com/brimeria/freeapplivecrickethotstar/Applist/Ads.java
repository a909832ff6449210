/*
 * Adapts three parallel string lists, image URLs, names and links, to RecyclerView cells matched
 * by index. Each bind sets the name, starts a Volley image fetch tagged with the cell's ImageView,
 * and sets a click that opens the link with ACTION_VIEW. The two pager adapters also use the
 * static loadImage and open, and GamesInfiniteAdapter uses Holder, so a change to these reaches
 * their pages too.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.brimeria.freeapplivecrickethotstar.R;

import java.util.ArrayList;

/**
 * Grid and row adapter of the feed's items, matched by position in the three lists: each cell
 * shows its image, fetched with Volley from its URL, above its name, and a tap opens its link.
 * Adsvertical shows the same items as rows.
 */
public class Ads extends RecyclerView.Adapter<Ads.Holder> {

    final Context context;
    final ArrayList<String> imgs;
    final ArrayList<String> names;
    final ArrayList<String> links;
    /**
     * Layout each cell inflates. It must contain views with ids img and name, or Holder's lookups
     * give null and binding fails.
     */
    final int layout;
    final RequestQueue queue;

    /** The callers pass true as the last argument; none of them shows what it means. */
    public Ads(Context context, ArrayList<String> imgs, ArrayList<String> names, ArrayList<String> links, boolean unused) {
        this(context, imgs, names, links, R.layout.ads_item);
    }

    /**
     * Package-private so that subclasses pick the cell layout. The public constructor always picks
     * ads_item.
     */
    Ads(Context context, ArrayList<String> imgs, ArrayList<String> names, ArrayList<String> links, int layout) {
        this.context = context;
        this.imgs = imgs;
        this.names = names;
        this.links = links;
        this.layout = layout;
        queue = MyAppLink.queue(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // getItemCount counts names only, so imgs and links must be at least as long, or get
        // throws at this position.
        holder.name.setText(names.get(position));
        loadImage(queue, imgs.get(position), holder.img);
        // Setting the listener on every bind replaces the one left from the cell's earlier item
        // when RecyclerView reuses the cell.
        holder.itemView.setOnClickListener(v -> open(context, links.get(position)));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /** Shows the image at url in view once Volley has fetched it, in place of an earlier fetch for that view. */
    static void loadImage(RequestQueue queue, String url, ImageView view) {
        // Cancelling by tag drops any fetch still pending for this view's earlier item, so a late
        // answer cannot replace the new image. Clearing the drawable hides the old image
        // meanwhile.
        queue.cancelAll(view);
        view.setImageDrawable(null);
        // A max width and height of 0 decode the image at full size. With no error listener, a
        // failed fetch leaves the view empty.
        queue.add(new ImageRequest(url, view::setImageBitmap, 0, 0, ImageView.ScaleType.CENTER_CROP,
                Bitmap.Config.ARGB_8888, null).setTag(view));
    }

    static void open(Context context, String link) {
        // A link that no installed app handles makes startActivity throw
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.name);
        }
    }
}
