/*
 * Stores the favorites as one JSON string under a single key. Every change reads the whole array,
 * edits it and writes it back. The order of additions is therefore both the order getFavoritos
 * returns and the positions removeFavorito expects.
 */
package com.solleren.MapasDeLaBiblia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The favorites, kept in order as a JSON array in the app's SharedPreferences.
 */
public class SharedPreference {
    private static final String PREFS_NAME = "Favoritos";
    private static final String FAVORITOS = "Favoritos";

    public ArrayList<FavoritList> getFavoritos(Context context) throws JSONException {
        JSONArray favoritos = leer(context);
        ArrayList<FavoritList> lista = new ArrayList<>();
        for (int i = 0; i < favoritos.length(); i++) {
            JSONObject obj = favoritos.getJSONObject(i);
            // The keys must match the ones addFavorito writes; a missing key makes getString
            // throw.
            lista.add(new FavoritList(obj.getString("Titulo"), obj.getString("Imagen"), obj.getString("Descripcion")));
        }
        return lista;
    }

    public void addFavorito(Context context, FavoritList favorito) throws JSONException {
        JSONArray favoritos = leer(context);
        // Always appended at the end with no duplicate check, so adding the same map twice stores
        // it twice.
        favoritos.put(new JSONObject()
                .put("Titulo", favorito.getNombre())
                .put("Imagen", favorito.getURLImagen())
                .put("Descripcion", favorito.getDescripcion()));
        guardar(context, favoritos);
    }

    public void removeFavorito(Context context, int position) throws JSONException {
        JSONArray favoritos = leer(context);
        // Later entries shift down by one, so positions taken before this call are stale after it.
        favoritos.remove(position);
        guardar(context, favoritos);
    }

    private JSONArray leer(Context context) throws JSONException {
        // With nothing stored yet, the default [] gives an empty list.
        return new JSONArray(prefs(context).getString(FAVORITOS, "[]"));
    }

    private void guardar(Context context, JSONArray favoritos) {
        // apply writes to disk later, but the next leer already sees the new string.
        prefs(context).edit().putString(FAVORITOS, favoritos.toString()).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
