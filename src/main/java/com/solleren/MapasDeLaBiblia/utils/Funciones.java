/*
 * Static helpers shared by the screens: a network check and its error dialog, fetching the JSON
 * array embedded in a blog page, filling a banner slot, and emptying the cache directory.
 */
package com.solleren.MapasDeLaBiblia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solleren.MapasDeLaBiblia.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

public class Funciones {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showConnectivityErrorDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.TxtSinConexion)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Downloads a blog page and returns the JSON array that its post holds.
     */
    public static JSONArray getJSONFromUrlBlogger(String url) throws IOException, JSONException {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole stream a single token. An empty response has no
            // token, so next throws NoSuchElementException rather than JSONException.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Converting the HTML to text drops the tags and decodes entities, so
            // <p>[{&quot;a&quot;:1}]</p> becomes [{"a":1}].
            String post = Html.fromHtml(page).toString();
            // Taking the first [ and the last ] keeps nested arrays whole and drops any text
            // around the post's array.
            int inicio = post.indexOf('[');
            int fin = post.lastIndexOf(']');
            // This fails for a page with no [, or one whose last ] comes before its first [, such
            // as the tests' Sin datos page.
            if (inicio < 0 || fin < inicio) {
                throw new JSONException("No JSON array in " + url);
            }
            return new JSONArray(post.substring(inicio, fin + 1));
        }
    }

    /**
     * Puts the banner of the ad network that the configuration turns on into the view's banner place.
     */
    public static void loadBannerAd(View view, Activity activity) {
        ViewGroup banner = view.findViewById(R.id.banner);
        // AdMob is checked first, so with both flags on only its banner is added; with neither
        // flag on, the slot stays empty.
        if (Contantes.ADMOB_BANNER_ADS) {
            AdView adView = new AdView(activity);
            banner.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else if (Contantes.FACEBOOK_BANNER_ADS) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity);
            banner.addView(adView);
            adView.loadAd();
        }
    }

    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a plain file, which ends the recursion. Children are emptied
        // before their own delete, and the cache directory itself is kept.
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
                file.delete();
            }
        }
    }
}
