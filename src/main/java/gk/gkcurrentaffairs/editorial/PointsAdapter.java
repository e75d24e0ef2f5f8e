/*
 * Binds saved points to rows inside NativeAdsListAdapter, which receives the same list and a small
 * native-ad layout. Each row shows the title and the description, and shows the category, tag and
 * date only when they are non-empty. A tap on the delete area is handed back to the hosting
 * activity through OnClick, and a tap on the row opens the article. The list is shared with the
 * activity, which makes all changes to it.
 */
package gk.gkcurrentaffairs.editorial;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class PointsAdapter extends NativeAdsListAdapter {

    private final OnClick onClick;
    private ArrayList<HomeBean> homeBeen;
    private final Activity activity;

    public PointsAdapter(ArrayList<HomeBean> homeBeen, Activity activity) {
        // The cast below throws ClassCastException if the activity does not implement OnClick, so
        // the failure shows at construction rather than at the first delete.
        super(activity, homeBeen, R.layout.ads_custom_native_layout_new_small, null);
        this.homeBeen = homeBeen;
        this.activity = activity;
        this.onClick = (OnClick) activity;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

            // A row whose pos is at or past the list size is left unbound, keeping whatever a
            // recycled holder last showed.
            if (homeBeen.size() > pos) {
                final HomeBean item = homeBeen.get(pos);

                articleViewHolder.tvTitle.setText(item.getTitle());
                articleViewHolder.tvDesc.setText(item.getDesc());
                // Each optional field sets its visibility in both branches so that a recycled row
                // never keeps a value from a previous item.
                if (!TextUtils.isEmpty(item.getCategory())) {
                    articleViewHolder.tvCategory.setText(item.getCategory());
                    articleViewHolder.tvCategory.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.tvCategory.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getTag())) {
                    // The tag is HTML. It is turned into plain text and its newline characters are
                    // removed, so "<p>GK</p>" becomes "GK" on a single line.
                    Spanned span = SupportUtil.fromHtml(item.getTag());
                    articleViewHolder.tvTag.setText(span.toString().replaceAll("\\n", ""));
                    articleViewHolder.tvTag.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.tvTag.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getDate())) {
                    articleViewHolder.tvDate.setText(item.getDate());
                    articleViewHolder.tvDate.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.tvDate.setVisibility(View.GONE);
                }

                // Both listeners capture pos and item at bind time. PointsActivity rebinds the
                // shifted rows after a delete, which keeps the captured positions current.
                articleViewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClick.onDelete(pos, item);
                    }
                });

                articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SupportUtil.openArticleActivity(activity, item, 0, "");
                    }
                });
            }

        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout whatever viewType is passed.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_points_item, parent, false);
        return new ArticleViewHolder(v);
    }

    /**
     * Implemented by the activity passed to the constructor, which receives the row index and bean
     * to delete.
     */
    public interface OnClick {
        void onDelete(int position, HomeBean homeBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }

    }

    class ArticleViewHolder extends ViewHolder {

        private TextView tvDate, tvDesc, tvTitle, tvCategory, tvTag;
        private LinearLayout llDelete;

        ArticleViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvTag = itemView.findViewById(R.id.tvTag);
            llDelete = itemView.findViewById(R.id.llDelete);
        }

    }

}
