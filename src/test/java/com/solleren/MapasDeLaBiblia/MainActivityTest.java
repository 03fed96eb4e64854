/*
 * Robolectric tests of the home screen's Maps tab. They cover listing the maps already in the
 * shared static list, downloading the feed in the device's language when that list is empty,
 * opening a map's screen on tap, and filtering by the search flags. Each check builds a fresh
 * MainActivity after setting static state, because the tab reads that state when it is shown.
 */
package com.solleren.MapasDeLaBiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.solleren.MapasDeLaBiblia.Activitys.Activity_MapaView;
import com.solleren.MapasDeLaBiblia.Fragmants.Fragment_Mapas;
import com.solleren.MapasDeLaBiblia.utils.Contantes;
import com.solleren.MapasDeLaBiblia.utils.DataMapas;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The anonymous subclass puts this map in category 2, since DataMapas has no setter; the other
     * map stays at 0.
     */
    private final DataMapas canaan = new DataMapas("Canaán", "http://127.0.0.1:1/canaan.png", "La tierra prometida") {
        @Override
        public int getIndicadorCategoria() {
            return 2;
        }
    };

    @Before
    public void setUp() {
        // Two maps are in place, so the tab lists them without downloading.
        App.reset();
        Fragment_Mapas.item.add(new DataMapas("Éxodo", "http://127.0.0.1:1/exodo.png", "La salida de Egipto"));
        Fragment_Mapas.item.add(canaan);
    }

    /**
     * A new activity on each call, so the tab reads the flags as they are at that moment.
     */
    private static RecyclerView mapsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.settle();
        return main.findViewById(R.id.recycler_view);
    }

    private static String row(RecyclerView lista, int position) {
        return ((TextView) lista.getChildAt(position)).getText().toString();
    }

    @Test
    public void mapsTabListsEveryMapWithTheBannerBelow() throws Exception {
        Contantes.ADMOB_BANNER_ADS = true;
        RecyclerView lista = mapsTab();

        assertEquals(2, lista.getChildCount());
        assertEquals("Éxodo", row(lista, 0));
        assertEquals("Canaán", row(lista, 1));
        // The banner slot sits beside the list, in the same parent.
        ViewGroup banner = ((View) lista.getParent()).findViewById(R.id.banner);
        // The flag set above made loadBannerAd add the AdMob banner.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    @Config(qualifiers = "es")
    public void withNoMapsTheTabDownloadsTheFeedOfTheDevicesLanguage() throws Exception {
        Fragment_Mapas.item.clear();
        App.serve(Map.of());

        RecyclerView lista = mapsTab();

        assertEquals(3, lista.getChildCount());
        assertEquals("El Éxodo", row(lista, 0));
    }

    @Test
    public void tappingAMapOpensItsScreen() throws Exception {
        RecyclerView lista = mapsTab();

        // The second row, Canaán, at adapter position 1.
        lista.getChildAt(1).performClick();

        assertEquals(Activity_MapaView.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Canaán", Activity_MapaView.TitiloScreen);
        assertEquals("La tierra prometida", Activity_MapaView.Descripcion);
        assertEquals("http://127.0.0.1:1/canaan.png", Activity_MapaView.UrlImagen);
        // The tab copies the map and its position into the screen's static fields before starting
        // it.
        assertEquals(1, Activity_MapaView.Position);
        assertFalse(Activity_MapaView.IsFavorito);
    }

    @Test
    public void theSearchFlagsListOnlyTheMatchingMaps() throws Exception {
        Fragment_Mapas.IsBucarTodo = false;
        Fragment_Mapas.IsBuscarCategoria = true;
        // Category 2 keeps only Canaán; category 0 below keeps only Éxodo, whose indicator was
        // never set.
        Fragment_Mapas.IndicadorCategoria = 2;
        RecyclerView lista = mapsTab();
        assertEquals(1, lista.getChildCount());
        assertEquals("Canaán", row(lista, 0));

        Fragment_Mapas.IndicadorCategoria = 0;
        lista = mapsTab();
        assertEquals(1, lista.getChildCount());
        assertEquals("Éxodo", row(lista, 0));

        // Listing everything takes precedence even with the category flag still on.
        Fragment_Mapas.IsBucarTodo = true;
        assertEquals(2, mapsTab().getChildCount());

        Fragment_Mapas.IsBucarTodo = false;
        Fragment_Mapas.IsBuscarCategoria = false;
        Fragment_Mapas.IsBuscarSubCategoria = true;
        // No map has subcategory 5, and an empty result hides the list.
        Fragment_Mapas.IndicadorSubCategoria = 5;
        assertEquals(View.GONE, mapsTab().getVisibility());
    }
}
