/*
 * Holds a section row with a title, a header view and a nested RecyclerView whose linear layout
 * manager is set once, when the holder is built.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

class SectionListViewHolder extends RecyclerView.ViewHolder {

    int position;
    RecyclerView recyclerView;
    TextView tvTitle;
    View viewHeader;

    SectionListViewHolder(View itemView, Context context) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        int orientation = LinearLayoutManager.HORIZONTAL;

        // The nested list scrolls horizontally unless any of these four SupportUtil checks on the
        // context is true, in which case it stacks vertically.
        if (SupportUtil.isTeaching(context) || SupportUtil.isBankingNew(context) || SupportUtil.isCtetExam(context) ||
                SupportUtil.isNDAExam(context)) {
            orientation = LinearLayoutManager.VERTICAL;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, orientation, false);
        recyclerView.setLayoutManager(layoutManager);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        viewHeader = itemView.findViewById(R.id.viewHeader);
    }
}
