/*
 * Shows each SubjectModel's title as one item_subject row. The adapter keeps the caller's list as
 * given, so it shows whatever the owner has put there once the owner calls notifyDataSetChanged.
 * Each ViewHolder sets its click and long-click listeners once when it is created. At tap time it
 * passes its current adapter position and the kind of tap to OnClick.
 */
package gk.gkcurrentaffairs.ncert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.SubjectModel;

import java.util.ArrayList;

/**
 * Rows of NCERT subjects or books by title; a tap or long tap is reported with the row position.
 */
public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not copied, so the owner's later changes appear after a notify call.
     */
    private final ArrayList<SubjectModel> list;
    private final OnClick onClick;

    public SubjectsAdapter(Context context, ArrayList<SubjectModel> list, OnClick onClick) {
        this.context = context;
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Listeners are set per holder rather than per bind. The position is read when the tap
            // happens, so a recycled holder reports the row it now shows.
            itemView.setOnClickListener(v -> report(false));
            itemView.setOnLongClickListener(v -> report(true));
        }

        private boolean report(boolean isLongClick) {
            // The position is NO_POSITION while the row is being removed or before layout; such
            // taps are dropped.
            int position = getAdapterPosition();
            if (onClick != null && position != RecyclerView.NO_POSITION) {
                onClick.onCustomItemClick(position, isLongClick);
            }
            // Returning true consumes a long tap even when nothing was reported, so no ordinary
            // click follows it.
            return true;
        }
    }

    public interface OnClick {
        void onCustomItemClick(int position, boolean isLongClick);
    }
}
