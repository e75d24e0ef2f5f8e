/*
 * Shows a list of articles in a RecyclerView through NativeAdsListAdapter, which receives the item
 * list, an ad layout and a load-more callback. Each row shows the title, an optional date and a
 * category name looked up by sub-category id, and its holder remembers the position it was bound
 * to. A tap reports that position to OnClick as an article or bookmark action. A long press or the
 * delete control opens a confirmation dialog that starts TaskDeleteArticle and removes the row
 * from the shared list at once.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.tasks.TaskDeleteArticle;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreArticlesAdapter extends NativeAdsListAdapter {
    private final HashMap<Integer, CategoryBean> hashMapCategoryNames;
    private final boolean isDate;
    private Context context;
    private String imageUrl;
    private ArrayList<ListBean> homeBeen;
    private final int catId;
    private OnClick onClick;
    private Typeface typeface;

    MoreArticlesAdapter(boolean isDate, int catID, ArrayList<ListBean> homeBeen, OnClick onClick, final OnLoadMore onLoadMore, Activity activity, HashMap<Integer, CategoryBean> hashMapCategoryNames) {
        // The load-more lambda checks onLoadMore for null itself, so a null listener only makes
        // the callback do nothing.
        super(activity, homeBeen, R.layout.native_ad_item_list_cf, () -> {
            if (onLoadMore != null)
                onLoadMore.onCustomLoadMore();
        });
        this.isDate = isDate;
        this.homeBeen = homeBeen;
        this.catId = catID;
        this.onClick = onClick;
        this.context = activity;
        this.hashMapCategoryNames = hashMapCategoryNames;
        typeface = AppApplication.getInstance().getTypeface();
    }

    private void openDialog(int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.DialogThemeCentre);
        dialog.setTitle("Delete!").setMessage("Are you sure you want to delete this article?").setPositiveButton("Proceed", (dialogInterface, i) -> {
            // homeBeen.get(position) is read here, before updateAdapter below removes that entry,
            // so the task receives the article being deleted. The toast appears only when the
            // task's callback runs and context is still set.
            new TaskDeleteArticle(catId, position, homeBeen.get(position), result -> {
                if (context != null) {
                    SupportUtil.showToastCentre(context, "Article Deleted Successful.");
                }
            }).execute();
            // The row is removed right after the task is started, without waiting for its result.
            updateAdapter(position);
            dialogInterface.dismiss();
        }).setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.setCancelable(true);
        dialog.create().show();
    }

    private void updateAdapter(int position) {
        homeBeen.remove(position);
        notifyItemRemoved(position);
        // Rebinding from position onward refreshes the position stored in each later holder.
        // Without it, rows below the removed one would keep their old index, and a tap or delete
        // would act on the next article.
        notifyItemRangeChanged(position, getItemCount());
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder h1, int position) {
        if (h1 instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) h1;
            // Positions past the end of homeBeen, or holding null, are left unbound.
            if (homeBeen.size() > position && homeBeen.get(position) != null) {
                ListBean homeBean = homeBeen.get(position);
                holder.position = position;

                if (!TextUtils.isEmpty(homeBean.getText()))
                    holder.title.setText(homeBean.getText());

                // Starts empty, so a row with no map, no matching sub-category id or a blank name
                // shows nothing instead of a name left from a recycled row.
                String categoryName = "";
                if (hashMapCategoryNames != null && hashMapCategoryNames.size() > 0) {
                    CategoryBean item = hashMapCategoryNames.get(homeBean.getSubCatId());
                    if (item != null && !SupportUtil.isEmptyOrNull(item.getCategoryName())) {
                        categoryName = item.getCategoryName().trim();
                    }
                }
                holder.category.setText(categoryName);

                // The date and its divider show only when the adapter was built with isDate true
                // and the article has a date. The divider check allows layouts without that view.
                if (isDate && !TextUtils.isEmpty(homeBean.getDate())) {
                    holder.date.setText(homeBean.getDate());
                    holder.date.setVisibility(View.VISIBLE);
                    if (holder.dateDivider != null)
                        holder.dateDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.date.setVisibility(View.GONE);
                    if (holder.dateDivider != null)
                        holder.dateDivider.setVisibility(View.GONE);
                }
                // 1 is AppCompatDelegate.MODE_NIGHT_NO, so that mode uses black titles and any
                // other setting uses white. Articles whose isTrue() is true are gray in both.
                if (AppCompatDelegate.getDefaultNightMode() == 1) {
                    holder.title.setTextColor(homeBean.isTrue() ? Color.GRAY : Color.BLACK);
                } else {
                    holder.title.setTextColor(homeBean.isTrue() ? Color.GRAY : Color.WHITE);
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_article_list_view_item, parent, false);
        return new ArticleViewHolder(view, onClick);
    }

    public interface OnLoadMore {
        void onCustomLoadMore();
    }

    public interface OnClick {
        /**
         * Passed as the id argument of onCustomItemClick to tell a bookmark tap from an article
         * tap.
         */
        int TYPE_ARTICLE = 0;
        int TYPE_BOOKMARK = 1;

        void onCustomItemClick(int position, int id);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private TextView title;
        private TextView date;
        private TextView category;
        private final View dateDivider;
        /**
         * Set on each bind; the click and long-press handlers read it.
         */
        int position;

        OnClick onClick;

        ArticleViewHolder(View view, OnClick onClick) {
            super(view);
            this.onClick = onClick;
            title = view.findViewById(R.id.tv_title);
            date = view.findViewById(R.id.tv_date);
            dateDivider = view.findViewById(R.id.date_divider);
            category = view.findViewById(R.id.tv_category);

            view.setOnClickListener(this);
            view.setOnLongClickListener(view1 -> {
                openDialog(position);
                return true;
            });
            title.setTypeface(typeface);
        }

        @Override
        public void onClick(View v) {
            // The delete control opens the confirmation dialog. Any other view reports
            // TYPE_BOOKMARK when its id is tv_bookmark and TYPE_ARTICLE otherwise, and does
            // nothing if no OnClick was given.
            if (v.getId() == R.id.ivDelete) {
                openDialog(position);
            } else if (onClick != null) {
                onClick.onCustomItemClick(position, v.getId() == R.id.tv_bookmark ? OnClick.TYPE_BOOKMARK : OnClick.TYPE_ARTICLE);
            }
        }
    }

}
