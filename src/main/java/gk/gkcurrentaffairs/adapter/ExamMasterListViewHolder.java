/*
 * Holds one row of an exam list: a title, a header view and a nested RecyclerView laid out as a
 * two-column grid.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

class ExamMasterListViewHolder extends RecyclerView.ViewHolder {

    RecyclerView recyclerView;
    TextView tvTitle;
    View viewHeader;
    /**
     * Not set in this class; the adapter that binds the holder assigns it.
     */
    int position;

    ExamMasterListViewHolder(View itemView, Context context) {
        super(itemView);
        this.recyclerView = itemView.findViewById(R.id.recycler_view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        this.recyclerView.setLayoutManager(mLayoutManager);
        tvTitle = itemView.findViewById(R.id.txt_title);
        viewHeader = itemView.findViewById(R.id.viewHeader);
    }
}
