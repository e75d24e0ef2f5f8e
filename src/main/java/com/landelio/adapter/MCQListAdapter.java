/*
 * A RecyclerView adapter that inflates layoutId for every row and hands the row view, its item and
 * its position to the screen's Binder. The list is held by reference, not copied, and getItemCount
 * reads its current size. Any change made to that list still needs the usual RecyclerView notify
 * calls to show on screen.
 */
package com.landelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of one row layout; the screen binds each row.
 */
public class MCQListAdapter<T> extends RecyclerView.Adapter<MCQListAdapter.ViewHolder> {

    /**
     * Called on every bind, including reused rows, so it must set every piece of view state it
     * depends on.
     */
    public interface Binder<T> {
        void onBind(View view, T item, int position);
    }

    private final List<T> list;
    private final int layoutId;
    private final Binder<T> binder;

    public MCQListAdapter(List<T> list, int layoutId, Binder<T> binder) {
        this.list = list;
        this.layoutId = layoutId;
        this.binder = binder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        binder.onBind(holder.itemView, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds only the inflated row, and the Binder looks views up itself.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
