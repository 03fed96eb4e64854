/*
 * Robolectric tests of the map screen against a locally served copy of the blog. One test checks
 * what the screen shows from its static fields. The other carries a map from the Maps tab into
 * favorites and back out through the map screen.
 */
package com.solleren.MapasDeLaBiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solleren.MapasDeLaBiblia.Activitys.Activity_MapaView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Activity_MapaViewTest {

    @Test
    public void theMapScreenShowsTitleImageAndDescription() throws Exception {
        // No overrides, so every path is read from stubs/blog.
        String blog = App.serve(Map.of());
        Activity_MapaView.TitiloScreen = "The Exodus";
        Activity_MapaView.Descripcion = "The route of Israel";
        Activity_MapaView.UrlImagen = blog + "/mapa1.png";

        Activity_MapaView mapa = Robolectric.buildActivity(Activity_MapaView.class).setup().get();
        // Lets the image download finish and runs onPostExecute, which sets the bitmap.
        App.settle();

        assertEquals("The Exodus", mapa.getTitle());
        assertEquals("The route of Israel", ((TextView) mapa.findViewById(R.id.txtDescripcion)).getText().toString());
        ImageView imagen = mapa.findViewById(R.id.imgMapa);
        // A BitmapDrawable of the served image's width exists only if both the download and the
        // decode succeeded.
        assertEquals(160, ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aMapAddedToFavoritesIsListedThereAndRemovedFromItsScreen() throws Exception {
        // Empties the shared maps list, so the Maps tab reads the served feed rather than maps
        // left over from another test.
        App.reset();
        App.serve(Map.of());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        App.settle();
        RecyclerView mapas = home.get().findViewById(R.id.recycler_view);

        // The third row, whose title the favorites list is expected to show later.
        mapas.getChildAt(2).performClick();
        Activity_MapaView mapa = App.startNext(home.get());
        mapa.findViewById(R.id.btnFavorito).performClick();
        assertTrue(mapa.isFinishing());

        // Index 1 is the Favorites tab, per onTabSelected.
        home.get().getActionBar().setSelectedNavigationItem(1);
        App.settle();
        RecyclerView favoritos = home.get().findViewById(R.id.recycler_view);
        // Exactly one row means the store started empty, since Robolectric gives each test fresh
        // preferences.
        assertEquals(1, favoritos.getChildCount());
        assertEquals("The journeys of Paul", ((TextView) favoritos.getChildAt(0)).getText().toString());

        favoritos.getChildAt(0).performClick();
        mapa = App.startNext(home.get());
        // The Favorites tab set this flag before starting the screen, so the button removes the
        // map instead of adding it.
        assertTrue(Activity_MapaView.IsFavorito);
        Button quitar = mapa.findViewById(R.id.btnFavorito);
        assertEquals("Remove from favorites", quitar.getText().toString());
        quitar.performClick();

        // Pausing and resuming makes the Favorites tab read the store again; with the store now
        // empty, its list is expected to be hidden.
        home.pause().resume();
        App.settle();
        assertEquals(View.GONE, favoritos.getVisibility());
    }
}
