/*
 * Shows the user's saved favourite maps in a one-column list and opens the map viewer when one is
 * tapped. Each onResume starts GetFavoritList. That task hides the list and shows the loading
 * panel, reads the favourites from MainActivity.sharedPreference off the main thread, and passes
 * them to addMapasList on the main thread. The root view, list, adapter, loading panel and data
 * are all static fields, so the task and addMapasList use the views stored by the latest
 * onCreateView, which must run before the task.
 */
package com.solleren.MapasDeLaBiblia.Fragmants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solleren.MapasDeLaBiblia.Activitys.Activity_MapaView;
import com.solleren.MapasDeLaBiblia.Adaptes.FavoritoRecyclerViewAdapter;
import com.solleren.MapasDeLaBiblia.MainActivity;
import com.solleren.MapasDeLaBiblia.R;
import com.solleren.MapasDeLaBiblia.utils.FavoritList;
import com.solleren.MapasDeLaBiblia.utils.Funciones;
import com.solleren.MapasDeLaBiblia.utils.Utils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Fragment_FavoritoTab extends BaseFragment {
    public static View rootView;
    public static RecyclerView recyclerView;

    public static FavoritoRecyclerViewAdapter adapter;
    /**
     * Holds the last non-empty favourites list; the click handler indexes into it, so it must stay
     * in step with the adapter's list.
     */
    public static ArrayList<FavoritList> item = new ArrayList<>();
    public static Dialog DialogDescripcion;
    public static LinearLayout progressBar;
    public static AdView mAdView;
    public static com.facebook.ads.AdView mAdViewFacebook;
    /**
     * Rebuilt on each load with the image URL of every favourite, in the same order as the list
     * returned by the task.
     */
    public static ArrayList<String> mListsMapsImagenFavoritos = new ArrayList<String>();
    public Fragment_FavoritoTab() {
    }

    public static Fragment_FavoritoTab newInstance() {
        return new Fragment_FavoritoTab();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favoritofragment, container, false);
        Funciones.deleteCache(MainActivity._Cont);

        Runtime.getRuntime().gc();
        recyclerView = rootView.findViewById(R.id.recycler_view);

        // A span count of 1 turns the grid into a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity._Cont, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, Utils.dpToPx(2), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBar = rootView.findViewById(R.id.loadingPanel);
        MostrarAdsBanner(rootView);

        return rootView;
    }
    public void MostrarAdsBanner(View view){
        if (view != null){
            try {
                // The context is cast to Activity; a failed cast or ad load is caught and only
                // printed, so onCreateView still returns its view.
                Funciones.loadBannerAd(view,(Activity) MainActivity._Cont);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onResume() {
        try{
            // Reloads on every resume, so any change to the saved favourites appears each time the
            // fragment returns to the foreground.
            new GetFavoritList().execute("");
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void updateList() {

    }


    public static class GetFavoritList extends AsyncTask<String, Void, ArrayList<FavoritList>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<FavoritList> doInBackground(String... strings) {
            ArrayList<FavoritList> items = null;
            try {
                // If this read throws, or returns null so the loop throws, the exception is
                // printed, items stays null and addMapasList returns early.
                items = MainActivity.sharedPreference.getFavoritos(MainActivity._Cont);
                mListsMapsImagenFavoritos.clear();
                for (FavoritList favorito : items) {
                    mListsMapsImagenFavoritos.add(favorito.getURLImagen());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<FavoritList> items) {
            super.onPostExecute(items);
            // The panel is hidden before the empty check, so with no favourites both the panel and
            // the list (hidden in onPreExecute) stay invisible.
            progressBar.setVisibility(View.GONE);
            addMapasList(items);
        }
    }


    public static void addMapasList(ArrayList<FavoritList> items){

        if (items == null || items.size() == 0) {
            progressBar.isShown();
            return;
        }
        // The reference is replaced, not copied, so item and the adapter share one list object.
        item = items;
        adapter = new FavoritoRecyclerViewAdapter(MainActivity._Cont, item, (view, position) -> {
            // Hands the tapped entry to Activity_MapaView through its static fields, which must be
            // set before startActivity; IsFavorito is true here and false in the maps tab.
            Activity_MapaView.TitiloScreen = item.get(position).getNombre();
            Activity_MapaView.Descripcion = item.get(position).getDescripcion();
            Activity_MapaView.UrlImagen = item.get(position).getURLImagen();
            Activity_MapaView.Position = position;
            Activity_MapaView.IsFavorito = true;
            Intent intent = new Intent(MainActivity._Cont, Activity_MapaView.class);
            MainActivity._Cont.startActivity(intent);
        });
        if (recyclerView != null){
        recyclerView.setAdapter(adapter);
        }
        if (!item.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

}
