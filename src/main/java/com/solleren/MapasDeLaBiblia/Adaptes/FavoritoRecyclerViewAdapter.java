/*
 * Lists favorites with exactly the rows and tap handling of the maps adapter, which takes a list
 * of any DataMapas subclass.
 */
package com.solleren.MapasDeLaBiblia.Adaptes;

import android.content.Context;

import com.solleren.MapasDeLaBiblia.utils.FavoritList;

import java.util.ArrayList;

public class FavoritoRecyclerViewAdapter extends MapasRecyclerViewAdapter {
    public FavoritoRecyclerViewAdapter(Context context, ArrayList<FavoritList> items, OnItemClickListener listener) {
        super(context, items, listener);
    }
}
