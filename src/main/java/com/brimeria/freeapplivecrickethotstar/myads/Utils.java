/*
 * Keeps one ad id under the key qurekaid in the private preferences file ad_ids, and wraps it in
 * an AdIds when read back.
 */
package com.brimeria.freeapplivecrickethotstar.myads;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad ids that the app saves on the device and reads back. */
public class Utils {

    private static final String QUREKA_ID = "qurekaid";

    public static AdIds getAdIds(Context context) {
        // With nothing saved, this is an AdIds holding null, never null itself.
        return new AdIds(preferences(context).getString(QUREKA_ID, null));
    }

    public static void setAdIds(Context context, AdIds adIds) {
        // apply updates the in-memory preferences at once, so a read right after sees the value. A
        // null id removes the key.
        preferences(context).edit().putString(QUREKA_ID, adIds.getQurekaid()).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ad_ids", Context.MODE_PRIVATE);
    }

    public static class AdIds {

        private final String qurekaid;

        public AdIds(String qurekaid) {
            this.qurekaid = qurekaid;
        }

        /** The link that the promo dialog opens, or null while none is saved. */
        public String getQurekaid() {
            return qurekaid;
        }
    }
}
