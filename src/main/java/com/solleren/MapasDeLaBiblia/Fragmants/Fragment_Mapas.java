/*
 * Downloads the list of Bible maps once, keeps it in static lists, and shows it or a filtered part
 * of it in a one-column list that opens the map viewer on tap. Each onResume runs getAllCarta. Its
 * onPreExecute shows the loading panel. Its doInBackground calls getCartas only while item is
 * empty and the network is available, then picks entries according to the static search flags. Its
 * onPostExecute passes the result to addMapasList. The flags and indicators are public statics, so
 * they must be set before the fragment resumes for a filter to apply.
 */
package com.solleren.MapasDeLaBiblia.Fragmants;

import android.app.Activity;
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
import com.solleren.MapasDeLaBiblia.Adaptes.MapasRecyclerViewAdapter;
import com.solleren.MapasDeLaBiblia.MainActivity;
import com.solleren.MapasDeLaBiblia.R;
import com.solleren.MapasDeLaBiblia.utils.DataMapas;
import com.solleren.MapasDeLaBiblia.utils.Funciones;
import com.solleren.MapasDeLaBiblia.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Mapas extends BaseFragment {
    private RecyclerView recyclerView;
    public static View rootView;
    public static ArrayList<String> mListsCartasImagen = new ArrayList<String>();

    private MapasRecyclerViewAdapter adapter;
    public static ArrayList<DataMapas> item = new ArrayList<>();
    public static ArrayList<DataMapas> itemReferencia = new ArrayList<>();
    public static LinearLayout progressBar;

    /**
     * Search mode: IsBucarTodo wins over IsBuscarCategoria, which wins over IsBuscarSubCategoria;
     * with all three false the task returns an empty list.
     */
    public static boolean IsBucarTodo = true;
    public static boolean IsBuscarCategoria = false;
    public static boolean IsBuscarSubCategoria = false;
    /**
     * Compared against each map's category or subcategory indicator when the matching flag is the
     * active mode.
     */
    public static int IndicadorCategoria = 0;
    public static int IndicadorSubCategoria = 0;
    public Fragment_Mapas() {
    }

    public static Fragment_Mapas newInstance() {
        return new Fragment_Mapas();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_list_cartas, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity._Cont, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, Utils.dpToPx(2), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBar = rootView.findViewById(R.id.loadingPanel);
        MostrarAdsBanner(rootView);
        // This assigns the reference, so itemReferencia and item are the same list, and the
        // filters in getAllCarta see every map later added to item.
        itemReferencia = item;
        return rootView;
    }
    public void MostrarAdsBanner(View view){
        if (view != null){
            try {
                Funciones.loadBannerAd(view,(Activity) MainActivity._Cont);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            new getAllCarta().execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Runs on the main thread with the task's result; a null or empty result returns before any
     * adapter is set, so the panel stays visible and the list stays hidden, as onPreExecute left
     * them.
     */
    private void addMapasList(ArrayList<DataMapas> items) {
        if (items == null || items.size() == 0) {
            progressBar.isShown();
            return;
        }
        // item keeps the full list; the adapter and its clicks use the list shown.
        adapter = new MapasRecyclerViewAdapter(MainActivity._Cont, items, (view, position) -> {
            // Hands the tapped entry to Activity_MapaView through static fields before the
            // activity starts; IsFavorito is set false here.
            Activity_MapaView.TitiloScreen = items.get(position).getNombre();
            Activity_MapaView.Descripcion = items.get(position).getDescripcion();
            Activity_MapaView.UrlImagen = items.get(position).getURLImagen();
            Activity_MapaView.Position = position;
            Activity_MapaView.IsFavorito = false;
            Intent intent = new Intent(getActivity(), Activity_MapaView.class);
            startActivity(intent);
        });
        if (recyclerView != null){
        recyclerView.setAdapter(adapter);
        }
        // Visibility depends on item, the full list, not on items, the list passed in.
        if (!item.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the background thread from doInBackground. It appends each parsed map to item and
     * its image URL to mListsCartasImagen, so calling it again without clearing item would add
     * duplicates.
     */
    public void getCartas() {
        try {
            try {
                String aidioma = MainActivity._Cont.getString(R.string.TxtIdioma);
                String URLMAPAS;
                // Any TxtIdioma value other than "Spanish" selects URLMAPASINGLES.
                if (aidioma.equals("Spanish")) {
                    URLMAPAS = MainActivity.URLMAPASSPANISH;
                } else {
                    URLMAPAS = MainActivity.URLMAPASINGLES;
                }
                // A failure here is caught by the outer handlers and leaves item empty, so the
                // next resume tries the download again.
                JSONArray jsonArray = Funciones.getJSONFromUrlBlogger(URLMAPAS);
                // An entry that lacks a field is skipped; the entries after it still load.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String nombre = obj.getString("Titulo");
                        String urlImage = obj.getString("Imagen");
                        String Descricion = obj.getString("Descripcion");
                        DataMapas mListMap = new DataMapas(nombre, urlImage, Descricion);
                        item.add(mListMap);
                        mListsCartasImagen.add(urlImage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                itemReferencia = item;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void updateList() {

    }
    /**
     * Declared as an inner class so it can call getCartas and addMapasList on this fragment and
     * reach its private recyclerView.
     */
    public class getAllCarta extends AsyncTask<String, Void, ArrayList<DataMapas>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Loads the maps if needed, then filters them by the active search mode
        protected ArrayList<DataMapas> doInBackground(String... strings) {
            ArrayList<DataMapas> mapasArrayList = new ArrayList<>();
            ArrayList<DataMapas> mp_copy;
            // The download happens only while item is empty; later resumes reuse item and only
            // filter it again, and with no network the lists stay empty.
            if (item.size() == 0) {
                if (Funciones.isNetworkAvailable(MainActivity._Cont)) {
                    getCartas();
                }
            }
            try {
                if (IsBucarTodo){
                    // The full list is returned by reference, so the adapter and item share one
                    // object.
                    mapasArrayList = item;
                    mListsCartasImagen.clear();
                    for (DataMapas mapas : item) {
                        mListsCartasImagen.add(mapas.getURLImagen());
                    }

                }else {
                    if (IsBuscarCategoria) {
                        mListsCartasImagen.clear();
                        mp_copy = new ArrayList<>();
                        // Example: with IndicadorCategoria 2 and maps whose categories are 1, 2
                        // and 2, mp_copy gets the two maps with 2, and mListsCartasImagen gets
                        // their two URLs in list order.
                        for (DataMapas mapas: itemReferencia) {
                            if (mapas.getIndicadorCategoria() == IndicadorCategoria){
                                mp_copy.add(mapas);
                                mListsCartasImagen.add(mapas.getURLImagen());
                            }
                        }
                        mapasArrayList = mp_copy;

                    }else {
                        if (IsBuscarSubCategoria) {
                            mListsCartasImagen.clear();
                            mp_copy = new ArrayList<>();
                            for (DataMapas mapas : itemReferencia) {
                                if(mapas.getIndicadorSubCategoria() == IndicadorSubCategoria){
                                    mp_copy.add(mapas);
                                    mListsCartasImagen.add(mapas.getURLImagen());
                                }

                            }
                            mapasArrayList = mp_copy;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return mapasArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<DataMapas> mapas) {
            super.onPostExecute(mapas);
            // The loading panel is hidden only inside addMapasList, so an empty result leaves it
            // showing.
            addMapasList(mapas);
        }

    }
}
