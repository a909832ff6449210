/*
 * Fetches a JSON ad feed with Volley and binds it into RecyclerViews or a looping pager, and also
 * shows a delayed promo dialog whose image blinks back and forth. Each feed loader sends one
 * request for Adsurl through the shared, lazily built queue and reads the "ad1" array into
 * parallel lists of image, name, link and banner. Its callback then replaces the target view's
 * adapter and keeps the new adapter in a static field. The game pager builds its pages from
 * bundled drawables and makes no request. Qureka waits 2.5 s, opens the dialog and starts
 * nextImage/previousImage, which share image1 and the static index fields and re-post themselves
 * every second until the dialog's image leaves its window.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.brimeria.freeapplivecrickethotstar.R;
import com.brimeria.freeapplivecrickethotstar.myads.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAppLink {

    /**
     * Each successful response replaces these adapters, so the fields point at whichever view was
     * loaded most recently.
     */
    static Ads ads;
    static Adsvertical adsvertical;
    static DemoInfiniteAdapter demoInfiniteAdapter;
    /**
     * All four feed loaders read the same document and expect an "ad1" array at its top level.
     */
    static String Adsurl = "https://my-json-server.typicode.com/sample-owner/mockjson/db" ;

    /**
     * Loads the feed into a three-column grid. The spinner is hidden on a request error, or just
     * before the entries are read when a network is active. An empty feed does nothing, so the
     * spinner stays visible and the list keeps its old adapter.
     */
    public static  void Load_Apps_Vartical(Context context, final RecyclerView vartical, final ProgressBar pro ) {
        StringRequest stringRequest = new StringRequest(Adsurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray ad1 = obj.getJSONArray("ad1");
                    ArrayList<String> imgs = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<String> link = new ArrayList<>();
                    ArrayList<String> banner = new ArrayList<>();
                    if (ad1.length()!=0){
                        // Connectivity is checked when the response arrives. When no active
                        // network is reported, the lists stay empty, the spinner stays visible,
                        // and an adapter with zero items is still set below.
                        if (isNetworkConnected(context)) {
                            pro.setVisibility(View.GONE);
                            for (int i = 0; i < ad1.length(); i++) {
                                // getJSONObject and getString throw JSONException on a missing
                                // entry or key, which jumps to the catch. One malformed entry
                                // therefore means nothing is bound. The keys are case-sensitive,
                                // so the link is read from "ads_Link".
                                JSONObject item = ad1.getJSONObject(i);
                                String image_path = item.getString("image_path");
                                String ads_name = item.getString("ads_name");
                                String ads_link = item.getString("ads_Link");
                                String banner_name = item.getString("banner");

                                // The lists are parallel: index i in each one comes from entry i
                                // of "ad1", and the adapter relies on them staying the same
                                // length.
                                imgs.add(image_path);
                                names.add(ads_name);
                                link.add(ads_link);
                                banner.add(banner_name);
                            }
                        }
                        // Three spans per row, so seven entries lay out as rows of 3, 3 and 1.
                        vartical.setLayoutManager(new GridLayoutManager(context, 3));
                        // A new adapter replaces the old one on every response instead of the old
                        // one being updated.
                        ads = new Ads(context, imgs, names, link,true);
                        vartical.invalidate();
                        vartical.setItemAnimator(new DefaultItemAnimator());
                        vartical.setAdapter(ads);

                    }



                } catch (JSONException e) {
                    // Parse errors are only logged. When connected, the spinner has already been
                    // hidden by this point, which leaves the view empty.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request, such as a timeout or an HTTP error, only hides the spinner and
                // is not retried.
                pro.setVisibility(View.GONE);

            }
        });
        // The request runs asynchronously, and Volley delivers both listeners above later on the
        // main thread.
        queue(context).add(stringRequest);
    }
    /**
     * Parses the feed exactly as the grid loader does, but shows the entries in a single
     * horizontally scrolling row.
     */
    public static void Load_Apps_Horizontal(Context context, final RecyclerView Horizontal, final ProgressBar pro ) {

        StringRequest stringRequest = new StringRequest(Adsurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray ad1 = obj.getJSONArray("ad1");
                    ArrayList<String> imgs = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<String> link = new ArrayList<>();
                    ArrayList<String> banner = new ArrayList<>();
                    if (ad1.length()!=0){
                        if (isNetworkConnected(context)) {
                            pro.setVisibility(View.GONE);
                            for (int i = 0; i < ad1.length(); i++) {
                                JSONObject item = ad1.getJSONObject(i);
                                String image_path = item.getString("image_path");
                                String ads_name = item.getString("ads_name");
                                String ads_link = item.getString("ads_Link");
                                String banner_name = item.getString("banner");

                                imgs.add(image_path);
                                names.add(ads_name);
                                link.add(ads_link);
                                banner.add(banner_name);
                            }
                        }
                        // reverseLayout is false, so entry 0 sits at the start edge.
                        RecyclerView.LayoutManager layoutManager
                                = new LinearLayoutManager(
                                context,
                                LinearLayoutManager.HORIZONTAL,
                                false);

                        ads = new Ads(context, imgs, names, link,true);
                        Horizontal.invalidate();
                        Horizontal.setItemAnimator(new DefaultItemAnimator());
                        Horizontal.setLayoutManager(layoutManager);
                        Horizontal.setAdapter(ads);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pro.setVisibility(View.GONE);

            }
        });
        queue(context).add(stringRequest);
    }

    /**
     * Fills an endlessly looping pager from the same feed. It hands the "banner" values to the
     * pager adapter, together with the names and links at the same indexes, while the grid loaders
     * use "image_path".
     */
    public static void LoopingViewPager(Context context, final LoopingViewPager loopingViewPager, final ProgressBar pro ) {
        StringRequest stringRequest = new StringRequest(Adsurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray ad1 = obj.getJSONArray("ad1");
                    ArrayList<String> imgs = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<String> link = new ArrayList<>();
                    ArrayList<String> banner = new ArrayList<>();
                    if (ad1.length()!=0){
                        if (isNetworkConnected(context)) {
                            pro.setVisibility(View.GONE);
                            for (int i = 0; i < ad1.length(); i++) {
                                JSONObject item = ad1.getJSONObject(i);
                                String image_path = item.getString("image_path");
                                String ads_name = item.getString("ads_name");
                                String ads_link = item.getString("ads_Link");
                                String banner_name = item.getString("banner");
                                imgs.add(image_path);
                                names.add(ads_name);
                                link.add(ads_link);
                                banner.add(banner_name);
                            }
                        }
                        ads = new Ads(context, imgs, names, link,true);
                        // With clipping off, the 50 px side padding (raw pixels, not dp) lets part
                        // of each neighbouring page show beside the current one.
                        loopingViewPager.setClipToPadding(false);
                        loopingViewPager.setPadding(50,0,50,0);
                        demoInfiniteAdapter =  new DemoInfiniteAdapter(context,banner,names,link,true);
                        loopingViewPager.setAdapter(demoInfiniteAdapter);
                    }





                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pro.setVisibility(View.GONE);

            }
        });
        queue(context).add(stringRequest);
    }
    static RequestQueue queue;

    /** The one RequestQueue that every loader and adapter shares, made on first use. */
    static RequestQueue queue(Context context) {
        // Building the queue from the application context keeps it from holding on to whichever
        // activity first called it.
        if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
        return queue;
    }

    /**
     * Returns true whenever the system reports an active network. That does not show the feed
     * server can be reached.
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Fills a looping pager from bundled drawables without any request, so there is no spinner to
     * manage.
     */
    public static void GameLoopingViewPager(Context context, final LoopingViewPager loopingViewPager) {
        ArrayList<Drawable> imgs = new ArrayList<>();

        ArrayList<String> names = new ArrayList<>();


        // Images and captions pair by index, so the first drawable goes with the first caption.
        // Any added image needs a caption at the same position.
        imgs.add(context.getResources().getDrawable(R.drawable.qureka));
        imgs.add(context.getResources().getDrawable(R.drawable.qureka1));
        imgs.add(context.getResources().getDrawable(R.drawable.qureka2));
        imgs.add(context.getResources().getDrawable(R.drawable.qureka3));
        imgs.add(context.getResources().getDrawable(R.drawable.qureka4));
        imgs.add(context.getResources().getDrawable(R.drawable.qureka5));
        names.add("Play Quiz & Win Upto 50,000 coins");
        names.add("250+ Trending Games");
        names.add("Play Quiz Earn Coins");
        names.add("250+ Trending Quizes");
        names.add("Play Games Earn coins");
        names.add("Play Games & Win Upto 50,000 coins");

        // Same peeking layout as the banner pager: the 50 px side padding is left unclipped.
        loopingViewPager.setClipToPadding(false);
        loopingViewPager.setPadding(50,0,50,0);

        loopingViewPager.setAdapter (new GamesInfiniteAdapter(context,imgs,names,true));
    }

    /**
     * Loads the feed into a one-column list with the Adsvertical adapter; otherwise it follows the
     * grid loader step for step.
     */
    public static void Loadlist_Apps_Vartical(Context context, final RecyclerView vartical, final ProgressBar pro ) {
        StringRequest stringRequest = new StringRequest(Adsurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray ad1 = obj.getJSONArray("ad1");
                    ArrayList<String> imgs = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<String> link = new ArrayList<>();
                            ArrayList<String> banner = new ArrayList<>();
                    if (ad1.length()!=0){
                        if (isNetworkConnected(context)) {
                            pro.setVisibility(View.GONE);
                            for (int i = 0; i < ad1.length(); i++) {
                                JSONObject item = ad1.getJSONObject(i);
                                String image_path = item.getString("image_path");
                                String ads_name = item.getString("ads_name");
                                String ads_link = item.getString("ads_Link");
                                String banner_name = item.getString("banner");

                                imgs.add(image_path);
                                names.add(ads_name);
                                link.add(ads_link);
                                banner.add(banner_name);
                            }
                        }
                        // A single span makes the GridLayoutManager behave like a plain vertical
                        // list.
                        vartical.setLayoutManager(new GridLayoutManager(context, 1));
                        adsvertical = new Adsvertical(context, imgs, names, link,true);
                        vartical.invalidate();
                        vartical.setItemAnimator(new DefaultItemAnimator());
                        vartical.setAdapter(adsvertical);

                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pro.setVisibility(View.GONE);

            }
        });
        queue(context).add(stringRequest);
    }
    /**
     * The image view of the most recently built promo dialog. The cycling callbacks compare their
     * own view with this one to tell whether they still belong to the current dialog.
     */
    static ImageView image1;

    /**
     * Shows the promo dialog 2500 ms after the call, with a close button and a tappable image.
     * Nothing is shown if the activity is finishing or destroyed by then.
     */
    public static void Qureka(final Context context){
            // A Handler built with no arguments uses the calling thread's Looper, so Qureka must
            // be called from a thread that has one, normally the main thread.
            final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finishing or destroyed activity has no window left to show the dialog on.
                if (context instanceof Activity activity && (activity.isFinishing() || activity.isDestroyed())) return;
                final Dialog dialog = new Dialog(context);
                // The transparent window background means only the layout's own background is
                // drawn, without the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setContentView(R.layout.qurekalayout);




                // This must be assigned before nextImage runs, because nextImage reads image1
                // rather than taking the view as a parameter.
                image1 = dialog.findViewById(R.id.img);
                imageArray = new int[]{R.drawable.q1, R.drawable.q2, R.drawable.q3, R.drawable.q4, R.drawable.q5};

                // With bounds 0 and 3, the image order runs 0,1,2,3,3,2,1,0,0,1 and so on. Each
                // image stays for 1000 ms, and each end index appears twice in a row.
                startIndex = 0;
                endIndex = 3;

                // Each dialog starts its cycle from startIndex.
                currentIndex = startIndex;
                nextImage(context);

                dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_push));
                        dialog.dismiss();
                    }
                });


                // Tapping the image closes the dialog and then opens the configured link in a
                // Custom Tab. setPackage sends that intent to the Chrome package.
                dialog.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_push));
                        dialog.dismiss();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // The color resource is read as a string and parsed; parseColor accepts
                        // the #RRGGBB and #AARRGGBB forms.
                        builder.setToolbarColor(Color.parseColor(context.getString(R.color.colorPrimary)))
                                .setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        // The link is opened only when getQurekaid is not null; otherwise the tap
                        // just closes the dialog.
                        if (Utils.getAdIds(context).getQurekaid()!=null)
                            customTabsIntent.launchUrl(context, Uri.parse(Utils.getAdIds(context).getQurekaid()));

                    }
                });
                dialog.show(); }
        }, 2500);



    }

    /**
     * The cycle state is static and shared by nextImage and previousImage, so only one cycle can
     * run at a time, and a new dialog resets it.
     */
    static int[] imageArray;
    static int currentIndex;
    static int startIndex;
    static int endIndex;

    /**
     * Shows imageArray[currentIndex] with a blink, moves the index forward, and checks again after
     * 1000 ms. For example, it shows 3 and sets the index to 4. Since 4 is past endIndex 3, the
     * callback steps back to 3 and calls previousImage, which shows 3 a second time.
     */
    public static void nextImage(final Context context) {
        // The view is captured now so the delayed callback can notice when a newer dialog has
        // replaced image1.
        final ImageView image = image1;

        // Show the image for the current index
        image1.setImageResource(imageArray[currentIndex]);

        // Load the animation for the current image
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        image1.startAnimation(animation);

        // Increase the current index
        currentIndex++;

        // Move to the next image after 1 second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stop once this image has left its window or a newer dialog has replaced it
                if (image != image1 || !image.isAttachedToWindow()) return;
                // Check if we passed the last index to show
                if (currentIndex > endIndex) {
                    // Move the index back one to avoid going out of bounds
                    currentIndex--;

                    // Start walking back through the images
                    previousImage(context);
                } else {
                    // Show the next image
                    nextImage(context);
                }
            }
        }, 1000);
    }

    /**
     * Mirror of nextImage. It steps backward every 1000 ms and hands back to nextImage once the
     * index drops below startIndex. Both stop once the dialog's image leaves its window or a newer
     * dialog replaces it.
     */
    public static void previousImage(final Context context) {
        // The view is captured for the same staleness check. When the index drops from 0 to -1,
        // the callback restores it to 0 and nextImage shows image 0 again.
        final ImageView image = image1;
        // Show the image for the current index
        image1.setImageResource(imageArray[currentIndex]);

        // Load the animation for the current image
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        image1.startAnimation(animation);

        // Decrease the current index
        currentIndex--;

        // Move to the previous image after 1 second
        new Handler().postDelayed(new Runnable() {
            // Like the forward step, this callback runs on the Looper of the thread that created
            // the Handler, which is the main thread for dialogs opened by Qureka.
            @Override
            public void run() {
                // Stop once this image has left its window or a newer dialog has replaced it
                if (image != image1 || !image.isAttachedToWindow()) return;
                // Check if we went below the first index to show
                if (currentIndex < startIndex) {
                    // Move the index forward one to avoid going out of bounds
                    currentIndex++;

                    // Start walking forward through the images
                    nextImage(context);
                } else {
                    // Show the previous image
                    previousImage(context);
                }
            }
        }, 1000);
    }

}
