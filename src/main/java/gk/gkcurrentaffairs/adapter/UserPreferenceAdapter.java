/*
 * Shows ClassModel items as selectable chips whose text colour and background follow each item's
 * selected flag. A tap flips that flag in the shared list, rebinds every row, and then hands the
 * view and the item to the click listener. Selection state therefore lives in the list objects,
 * and the caller can read it directly after the callback.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ClassModel;

import java.util.List;

public class UserPreferenceAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<ClassModel> mList;
    private final Response.OnClickListener<ClassModel> clickListener;

    public UserPreferenceAdapter(Context context, List<ClassModel> mList,
                                 Response.OnClickListener<ClassModel> clickListener) {
        this.context = context;
        this.mList = mList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_preference, parent, false));
    }

    /**
     * Flips selection for a valid position and then refreshes the whole list, so rows other than
     * the tapped one are also rebound. Out-of-range positions change nothing.
     */
    private void updateSelection(int position) {
        if (position >= 0 && mList.size() > position) {
            mList.get(position).setSelected(!mList.get(position).isSelected());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvTitle.setText(mList.get(position).getTitle());
        // Both branches set the text colour and the background, so a recycled row always matches
        // its item's current state.
        if (mList.get(position).isSelected()) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            holder.mainView.setBackgroundResource(R.drawable.user_select_solid_bg);
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.mainView.setBackgroundResource(R.drawable.ripple_user_preference);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvTitle;
        private final View mainView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            mainView = itemView.findViewById(R.id.mainView);
            // With no listener, rows get no click handler and so cannot be toggled.
            if (clickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Reads the live adapter position, which is negative while the row has no current
            // position, hence the range check before use.
            int position = getAdapterPosition();
            if (position >= 0 && position < mList.size()) {
                updateSelection(position);
                 if(clickListener != null) {
                     clickListener.onItemClicked(view, mList.get(position));
                 }
            }
        }
    }
}
