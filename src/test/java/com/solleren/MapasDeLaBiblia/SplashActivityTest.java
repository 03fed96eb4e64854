/*
 * Robolectric tests of start-up. With a network, the splash screen reads the configuration and the
 * feed, then starts home and closes; without one, it shows a dialog and stays. A malformed
 * configuration value stops the reading of later keys but not the start, and a page with no array
 * raises a JSONException.
 */
package com.solleren.MapasDeLaBiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.solleren.MapasDeLaBiblia.Fragmants.Fragment_Mapas;
import com.solleren.MapasDeLaBiblia.utils.Contantes;
import com.solleren.MapasDeLaBiblia.utils.Funciones;

import java.util.Map;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        // An empty maps list, so start-up has to download the feed.
        App.reset();
    }

    @Test
    public void withNetworkLoadsConfigurationAndFeedThenStartsHome() throws Exception {
        App.serve(Map.of());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Waits until the splash screen asks for MainActivity, then builds it.
        MainActivity main = App.startNext(splash);

        assertTrue(splash.isFinishing());
        // These values come from the served configuration page.
        assertTrue(Contantes.ADMOB_BANNER_ADS && Contantes.ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS);
        assertEquals(3, Contantes.ConteoInterstitial);
        assertEquals("1.0", MainActivity.Version);
        // The device speaks English, so the English feed is read.
        assertEquals(3, Fragment_Mapas.item.size());
        assertEquals("The Exodus", Fragment_Mapas.item.get(0).getNombre());
        // The newest MainActivity has replaced _Cont.
        assertEquals(main, MainActivity._Cont);
    }

    @Test
    public void withoutNetworkShowsDialogAndStays() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network makes isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets any background work finish before checking that nothing was started.
        App.settle();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void nonNumericConteoKeepsTheValuesBeforeItAndStillStarts() throws Exception {
        // Marker values, each showing whether the configuration overwrote it.
        Contantes.ConteoInterstitial = 7;
        Contantes.FACEBOOK_BANNER_ADS = true;
        Contantes.ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS = false;
        // ConteoInterstitial is text here, so reading it as a number fails partway through the
        // keys.
        App.serve(Map.of("/configuracion-apps.html", "<p>[{\"ADMOB_FULLSCREEN_ADS\": true, \"ADMOB_BANNER_ADS\": true,"
                + " \"ANUNCIOS_ALTERNADOS\": true, \"ConteoInterstitial\": \"tres\", \"FACEBOOK_BANNER_ADS\": false}]</p>"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        App.startNext(splash);

        // ANUNCIOS_ALTERNADOS, read before the failing key, was applied; ConteoInterstitial kept
        // 7, and FACEBOOK_BANNER_ADS, read after it, kept its marker.
        assertTrue(Contantes.ANUNCIOS_ALTERNADOS);
        assertEquals(7, Contantes.ConteoInterstitial);
        assertTrue(Contantes.FACEBOOK_BANNER_ADS);
    }

    @Test(expected = JSONException.class)
    public void aPageWithoutAnArrayIsAnError() throws Exception {
        String blog = App.serve(Map.of("/vacia.html", "<html><body><p>Sin datos</p></body></html>"));
        // Sin datos contains no [, so the search for an array fails.
        Funciones.getJSONFromUrlBlogger(blog + "/vacia.html");
    }
}
