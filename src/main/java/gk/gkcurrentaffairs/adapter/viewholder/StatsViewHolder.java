/*
 * Binds the view-count label of one list row: the constructor looks up the label once, and
 * setViewCounts shows it only for today's items that have a positive count.
 */
package gk.gkcurrentaffairs.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

public class StatsViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvViewCount;

    public StatsViewHolder(View itemView) {
        super(itemView);
        tvViewCount = itemView.findViewById(R.id.tvViewCount);

    }

    public void setViewCounts(boolean isToday, int viewCount, String pubDate) {
        // The row layout may not contain this label, so findViewById can return null; binding is
        // then skipped.
        if (null != tvViewCount) {
            // Any other case, such as an old item or a count of zero, hides the label entirely.
            if (isToday && viewCount > 0) {
                tvViewCount.setText(tvViewCount.getContext().getString(R.string.view_counts, pubDate));
                tvViewCount.setVisibility(View.VISIBLE);
            } else {
                tvViewCount.setVisibility(View.GONE);
            }
        }
    }
}
