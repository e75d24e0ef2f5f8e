/*
 * Binds CategoryBean items into a RecyclerView through NativeAdsListAdapter, whose onAbstract
 * hooks create and fill each row from the layout resource given at construction. A row shows the
 * category name and either a one-letter tile on a random palette color (textual mode) or an image.
 * It then passes view counts to the holder, along with a flag saying whether stats are enabled for
 * the current flavour. Row clicks report the holder's stored position to OnCustomClick.
 * setParentImage and setTextual change only rows bound after they are called.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.viewholder.StatsViewHolder;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Random;

public class CategoryListAdapter extends NativeAdsListAdapter {

    private final ArrayList<CategoryBean> categoryBeen;
    private final OnCustomClick onCustomClick;
    private final int layoutRes;
    private final boolean isEnableStats;
    private String parentImage;
    private boolean isTextual = false;
    /**
     * Palette for textual tiles. Entries are picked by the index from getRandomNum.
     */
    private final String[] colors = {"#add68a", "#64c195", "#73bd40", "#03a45e", "#569834", "#00864b", "#417729", "#006c3b", "#7dcf51", "#00c26e"};


    public CategoryListAdapter(Activity activity, ArrayList<CategoryBean> categoryBeen, OnCustomClick onCustomClick, int layoutRes, int defaultAdStartAfter) {
        super(activity, categoryBeen, defaultAdStartAfter, null);
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.layoutRes = layoutRes;
        // The stats flag is read once here and reused for every row.
        isEnableStats = SupportUtil.isEnableStatsInCurrentFlavour(activity);
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryListAdapter.ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false), onCustomClick);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
            // Positions outside categoryBeen leave the holder as it is.
            if (categoryBeen.size() > position) {
                CategoryBean bean = categoryBeen.get(position);
                holder.position = position;
                if (!TextUtils.isEmpty(bean.getCategoryName())) {
                    holder.category.setText(bean.getCategoryName().trim());
                }
                if (isTextual) {
                    holder.mainImage.setVisibility(View.GONE);
                    holder.tvBack.setVisibility(View.VISIBLE);
                    // A new random color is picked on every bind, so a rebound row can change
                    // color.
                    holder.tvBack.setBackgroundColor(Color.parseColor(colors[getRandomNum()]));
                    holder.tvBack.setText(getFilterString(bean.getCategoryName()));
                } else {
                    String imageUrl = bean.getImageUrl();

                    // A local drawable is used only when the bean has no image URL and a nonzero
                    // resource id. Otherwise the bean's URL is loaded, falling back to parentImage
                    // and then to null, with placeholder_10 set as the placeholder.
                    if (SupportUtil.isEmptyOrNull(bean.getImageUrl()) && bean.getCategoryImage() != 0) {
                        holder.mainImage.setImageResource(bean.getCategoryImage());
                    } else {
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = TextUtils.isEmpty(parentImage) ? null : parentImage;
                        }
                        AppApplication.getInstance().getPicasso()
                                .load(imageUrl)
                                .placeholder(R.drawable.placeholder_10)
                                .into(holder.mainImage);
                    }
                }

                holder.setViewCounts(isEnableStats, bean.getViewCount(), bean.getViewCountFormatted());
            }
        }
    }

    /**
     * Returns the first character of the first space-separated word. For example, "General
     * Science" becomes "G", and "Science" becomes "S".
     */
    private String getFilterString(String name) {
        if (name.contains(" ")) {
            name = name.split(" ")[0];
        }

        return name.charAt(0) + "";
    }

    /**
     * nextInt(9) yields an index from 0 to 8 inclusive.
     */
    private int getRandomNum() {
        Random random = new Random();
        return random.nextInt(9);
    }

    public void setParentImage(String parentImage) {
        this.parentImage = parentImage;
    }

    public void setTextual(boolean textual) {
        isTextual = textual;
    }

    /**
     * Row holder whose click reports the position stored at bind time. StatsViewHolder supplies
     * setViewCounts.
     */
    private class ArticleViewHolder extends StatsViewHolder implements View.OnClickListener {
        private final TextView category;
        private final ImageView mainImage;
        private final TextView tvBack;
        private final OnCustomClick onClick;
        int position;

        public ArticleViewHolder(View itemView, OnCustomClick onCustomClick) {
            super(itemView);
            onClick = onCustomClick;

            category = itemView.findViewById(R.id.category);
            tvBack = itemView.findViewById(R.id.tv_back);
            mainImage = itemView.findViewById(R.id.main_image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onClick.onCustomItemClick(position);
        }
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }
}
