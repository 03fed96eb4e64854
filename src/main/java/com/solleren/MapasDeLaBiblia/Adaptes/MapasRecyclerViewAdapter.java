/*
 * Binds each DataMapas to a one-line platform text row. The caller keeps the list and uses the
 * reported position to index into it.
 */
package com.solleren.MapasDeLaBiblia.Adaptes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solleren.MapasDeLaBiblia.utils.DataMapas;

import java.util.ArrayList;

/**
 * A row per map showing its name; a tap hands the row's position to the listener.
 */
public class MapasRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * This is the caller's own list, not a copy, so changes to it must be followed by a notify
     * call on the adapter.
     */
    private final ArrayList<? extends DataMapas> items;
    private final OnItemClickListener listener;

    public MapasRecyclerViewAdapter(Context context, ArrayList<? extends DataMapas> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, which is why onBindViewHolder casts
        // itemView directly.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is enough.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getNombre());
        // The position is read at click time, so it is still right if rows moved after binding; it
        // is NO_POSITION (-1) if the row was removed.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
