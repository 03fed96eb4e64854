/*
 * Shows one map: its title and description at once, and its image once a background download
 * decodes it. One button either appends the map to the stored favorites or deletes the favorite at
 * Position, and then closes the screen. All input comes from the public static fields, which the
 * caller must set before starting the activity. They keep their values afterwards, so an open that
 * skips them reuses the previous map's values. The button needs MainActivity.sharedPreference,
 * which exists only after a MainActivity has been created.
 */
package com.solleren.MapasDeLaBiblia.Activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solleren.MapasDeLaBiblia.MainActivity;
import com.solleren.MapasDeLaBiblia.R;
import com.solleren.MapasDeLaBiblia.utils.FavoritList;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;

/**
 * One map: the tab that opens it sets the static fields first. Opened from Maps its button adds
 * the map to favorites; opened from Favorites it removes the favorite at Position.
 */
public class Activity_MapaView extends Activity {
    public static String TitiloScreen = "";
    public static String Descripcion = "";
    public static String UrlImagen = "";
    /**
     * Index into the stored favorites order; it is read only when IsFavorito is true.
     */
    public static int Position = 0;
    public static boolean IsFavorito = false;

    private ImageView imgMapa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapaview);
        setTitle(TitiloScreen);
        ((TextView) findViewById(R.id.txtDescripcion)).setText(Descripcion);
        imgMapa = findViewById(R.id.imgMapa);
        new CargarImagen().execute(UrlImagen);

        Button btnFavorito = findViewById(R.id.btnFavorito);
        btnFavorito.setText(IsFavorito ? R.string.BtnQuitarFavorito : R.string.BtnAgregarFavorito);
        btnFavorito.setOnClickListener(view -> {
            try {
                if (IsFavorito) {
                    MainActivity.sharedPreference.removeFavorito(this, Position);
                } else {
                    MainActivity.sharedPreference.addFavorito(this, new FavoritList(TitiloScreen, UrlImagen, Descripcion));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a caught JSONException, so the screen closes whether or not the
            // store changed.
            finish();
        });
    }

    private class CargarImagen extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            try (InputStream in = new URL(urls[0]).openStream()) {
                // Gives null for data that is not an image, as the catch below does for a failed
                // download; setImageBitmap then leaves the view empty.
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imgMapa.setImageBitmap(bitmap);
        }
    }
}
