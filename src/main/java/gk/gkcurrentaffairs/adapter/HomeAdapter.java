/*
 * Binds a list of ListBean articles into rows that show a title, a category and date line, an
 * image, bookmark icons and view counts, on top of NativeAdsListAdapter, which receives the same
 * list. Binding reads the adapter's settings every time, so the category map, date flag, image
 * fallbacks, PDF mode and maxId apply only to rows bound after they are set. Taps on a row or its
 * icons go out through OnClick with the position cached in the holder. A long press or the delete
 * icon opens a confirmation dialog that starts a delete task and updates the shared list.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.viewholder.StatsViewHolder;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.tasks.TaskDeleteArticle;
import gk.gkcurrentaffairs.tasks.TaskDeletePDF;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeAdapter extends NativeAdsListAdapter {

    // Store the context object
    private final Context context;
    /**
     * Typeface taken once from the application; it is applied to every row title when a holder is
     * created.
     */
    private final Typeface typeface;
    /**
     * Title color for unvisited items. It is black only when the default night mode is
     * MODE_NIGHT_NO; any other mode, including follow-system, gives white.
     */
    private final int colorBlack;

    /**
     * Controls both bookmark icons and the delete icon. When false, neither bookmark icon nor the
     * delete icon is shown, but a long press still opens the delete dialog.
     */
    private final boolean isBookmarkVisible;
    private final OnClick onClick;
    private final OnNextLoad onNextLoad;
    /**
     * Same list instance that the superclass was given, so every removal here changes what the
     * superclass sees and must be paired with a notify call.
     */
    private final ArrayList<ListBean> homeBeen;
    /**
     * Fallback image URL, used when a row's category supplies neither a drawable nor a URL of its
     * own.
     */
    private String imageUrl;
    /**
     * Drawable fallback, used only when no category drawable and no URL are available; 0 means
     * unset.
     */
    private int imageRes = 0;
    /**
     * Read once at construction from the current flavour and passed to every holder's view-count
     * display.
     */
    private final boolean isEnableStats;
    private final int catId;
    /**
     * Id threshold for loading more: binding any item whose id is below it calls onNextLoad. At
     * the default 0 this fires only for negative ids.
     */
    private int maxId = 0;
    /**
     * When true, the item's date is put in front of the category text and the date icon is shown.
     */
    private boolean isDate = false;
    /**
     * Picks the delete path the dialog takes: the PDF task when true, the article task otherwise.
     */
    private boolean isTypePdf = false;
    /**
     * Maps sub-category id to CategoryBean and supplies each row's category name and image. When
     * it is null or empty, the category lookup is skipped.
     */
    private HashMap<Integer, CategoryBean> categoryHashMap;

    /**
     * Takes two contexts: the Activity goes to the superclass, and context1 is kept for dialogs,
     * toasts and the stats check.
     */
    public HomeAdapter(Activity context, boolean isBookmarkVisible, int catId, ArrayList<ListBean> homeBeen, OnClick onClick, OnLoadMore onLoadMore, OnNextLoad onNextLoad, Context context1) {
        super(context, homeBeen, R.layout.row_nat_and_adv, onLoadMore);
        this.isBookmarkVisible = isBookmarkVisible;
        this.homeBeen = homeBeen;
        this.catId = catId;
        this.onClick = onClick;
        this.context=context1;
        this.onNextLoad = onNextLoad;
        this.typeface = AppApplication.getInstance().getTypeface();
        this.colorBlack = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO ?Color.BLACK:  Color.WHITE;
        this.isEnableStats = SupportUtil.isEnableStatsInCurrentFlavour(context1);
    }

    /**
     * Every view type handled here gets the same row layout and the same holder type.
     */
    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_article_home, parent, false);

        // Return a new holder instance
        return new ArticleViewHolder(contactView, onClick);
    }

    public interface OnClick {
        int TYPE_ARTICLE = 0;
        int TYPE_BOOKMARK = 1;

        /**
         * type is TYPE_ARTICLE for a tap on the row, or TYPE_BOOKMARK for a tap on either bookmark
         * icon.
         */
        void onCustomItemClick(int position, int type);
    }

    /**
     * Called during binding whenever an item's id is below maxId, so it can run once for each such
     * row that is bound.
     */
    public interface OnNextLoad {
        void onNextLoad();
    }

    /**
     * Confirm-then-delete flow. The bean is read from homeBeen before any removal, so the task
     * receives the item that was pressed.
     */
    private void openDialog(int position, boolean isPdf) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, (R.style.AlertDialog));
        String message = isPdf ? "Are you sure you want to delete this pdf?" : "Are you sure you want to delete this article?";
        builder.setTitle("Delete!")
                .setMessage(message)
                .setPositiveButton("Proceed", (dialog, id) -> {
                    if (!isPdf) {
                        // The delete task runs asynchronously. The row is removed right away
                        // without waiting for the result, and the callback shows a toast only if
                        // context is still set.
                        new TaskDeleteArticle(catId, position, homeBeen.get(position), (Integer position1) -> {
                            if (context != null) {
                                SupportUtil.showToastCentre(context, "Article Deleted Successful.");
                            }
                        }).execute();
                        updateAdapter(position);
                    } else {
                        new TaskDeletePDF(context, catId, position, homeBeen.get(position), (Integer position1) -> {
                            if (context != null) {
                                SupportUtil.showToastCentre(context, "Article Deleted Successful.");
                            }
                        }).execute();
                        // The PDF path keeps the row: it only clears the item's isTrue flag, which
                        // turns its title back from grey to the normal color.
                        updateAdapterDownloadStats(position);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
        builder.setCancelable(true);
        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
    }

    /**
     * notifyItemRangeChanged rebinds the rows after the removed one, so each holder's cached
     * position moves down. Without it, taps on later rows would report old positions. For example,
     * after index 2 of 5 is removed, the row that was at index 3 rebinds as 2.
     */
    private void updateAdapter(int position) {
        homeBeen.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    private void updateAdapterDownloadStats(int position) {
        homeBeen.get(position).setTrue(false);
        notifyDataSetChanged();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public interface OnLoadMore extends OnCustomLoadMore {
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder1, final int position) {
        // Only ArticleViewHolder rows are bound here. The size and null check skip positions that
        // are no longer in the list.
        if (viewHolder1 instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) viewHolder1;
            if (homeBeen.size() > position && homeBeen.get(position) != null) {
                ListBean listBean = homeBeen.get(position);
                // Cached for the click and long-click listeners, which read this value instead of
                // asking the adapter.
                viewHolder.position = position;
                //set Title
                if (!TextUtils.isEmpty(listBean.getText())) {
                    viewHolder.getTitle().setText(listBean.getText());
                }
                //set category
                String url = imageUrl;
                int imgRes = 0;
                String category = "";
                if (categoryHashMap!=null && categoryHashMap.size()>0){
                    CategoryBean categoryBean = categoryHashMap.get(listBean.getSubCatId());
                    if (categoryBean!=null) {
                        String catName = categoryBean.getCategoryName();
                        if (!SupportUtil.isEmptyOrNull(catName)) {
                            // The separator is added only in date mode, because the date is put in
                            // front below. For date D and category name ' Polity ', the line
                            // becomes 'D  |  Polity'.
                            category = (isDate ? "  |  " : "") + catName.trim();
                        }
                        imgRes = categoryBean.getCategoryImage();
                        // A category URL is used only when the category has no drawable resource.
                        if (imgRes==0 && !TextUtils.isEmpty(categoryBean.getImageUrl())){
                            url = categoryBean.getImageUrl();
                        }
                    }
                }
                // The date is added even when there is no category name, so a row can show only
                // the date.
                if (isDate){
                    category=listBean.getDate() + category;
                }
                if (!TextUtils.isEmpty(category)) {
                    viewHolder.getCategory().setText(category);
                    // The composed text is also written back into the bean.
                    homeBeen.get(position).setCategory(category);
                    viewHolder.getCategory().setVisibility(View.VISIBLE);
                    viewHolder.getDivider().setVisibility(View.VISIBLE);

                    // When there is a category line, the inline bookmark icon is used and the
                    // alternate ivFav1 is hidden; the else branch swaps the two.
                    viewHolder.getFavIcon().setVisibility(isBookmarkVisible ? View.VISIBLE : View.GONE);
                    if (viewHolder.getFavIcon1() != null) {
                        viewHolder.getFavIcon1().setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.getCategory().setVisibility(View.GONE);
                    viewHolder.getDivider().setVisibility(View.GONE);
                    viewHolder.getFavIcon().setVisibility(View.GONE);
                    // ivDate and ivFav1 are found by tag and can be absent from the layout, hence
                    // the null checks here and below.
                    if (viewHolder.getDateIcon()!=null) {
                        viewHolder.getDateIcon().setVisibility(View.GONE);
                    }
                    if (viewHolder.getFavIcon1() != null) {
                        viewHolder.getFavIcon1().setVisibility(isBookmarkVisible ? View.VISIBLE : View.GONE);
                    }
                }
                if (viewHolder.getDateIcon()!=null) {
                    if (isDate && !TextUtils.isEmpty(listBean.getDate())){
                        viewHolder.getDateIcon().setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.getDateIcon().setVisibility(View.GONE);
                    }
                }

                // Image priority: the category drawable first, then a URL loaded through Picasso
                // with a placeholder, then the adapter's imageRes, then the placeholder drawable.
                if (imgRes != 0) {
                    viewHolder.getMainImage().setImageResource(imgRes);
                } else if (!SupportUtil.isEmptyOrNull(url)) {
                    AppApplication.getInstance().getPicasso()
                            .load(url)
                            .placeholder(R.drawable.ic_placeholder_image)
                            .into(viewHolder.getMainImage());
                } else {
                    if (imageRes != 0) {
                        viewHolder.getMainImage().setImageResource(imageRes);
                    } else {
                        viewHolder.getMainImage().setImageResource(R.drawable.ic_placeholder_image);
                    }
                }
                //Change visited color
                viewHolder.getTitle().setTextColor(listBean.isTrue() ? Color.GRAY : colorBlack);
                //is this bookmarked
                viewHolder.getFavIcon().setImageResource(listBean.isFav() ? R.drawable.ic_bookmark_red : R.drawable.ic_bookmark_gray);
                if (viewHolder.getFavIcon1() != null) {
                    viewHolder.getFavIcon1().setImageResource(listBean.isFav() ? R.drawable.ic_bookmark_red : R.drawable.ic_bookmark_gray);
                }
                viewHolder.setViewCounts(isEnableStats, listBean.getViewCount(), listBean.getViewCountFormatted());
                // For example, with maxId 500, an item with id 480 triggers onNextLoad and an item
                // with id 520 does not.
                if (maxId > listBean.getId() && onNextLoad != null) {
                    onNextLoad.onNextLoad();
                }
            }
        }
    }

    public void setImageRes(int iconImageRes) {
        this.imageRes = iconImageRes;
    }

    public void setTypePdf(boolean isTypePdf) {
        this.isTypePdf = isTypePdf;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }

    /**
     * A null property leaves isDate at its current value.
     */
    public void setCategoryProperty(CategoryProperty categoryProperty) {
        if (categoryProperty!=null){
            isDate = categoryProperty.isDate();
        }
    }

    public void setCategoryHashMap(HashMap<Integer, CategoryBean> categoryHashMap) {
        this.categoryHashMap = categoryHashMap;
    }

    /**
     * Holds a row's views and routes its taps. It reads outer adapter state (bookmark visibility,
     * typeface, PDF mode, openDialog), so it is an inner class.
     */
    private class ArticleViewHolder extends StatsViewHolder implements View.OnClickListener {

        private final TextView title;
        private final TextView category;
        private final ImageView mainImage;
        private final View vDivider;
        private final ImageView ivFav;
        private final ImageView ivFav1;
        private final ImageView ivDate;
        private final OnClick onClick;
        /**
         * Set on each bind and read by every listener; it is 0 until the first bind.
         */
        int position;
        public ArticleViewHolder(View itemView, OnClick onClick) {
            super(itemView);
            this.onClick = onClick;
            title = (TextView) itemView.findViewById(R.id.tv_news);
            category = (TextView) itemView.findViewById(R.id.tv_category);
            mainImage = (ImageView) itemView.findViewById(R.id.iv_category);
            vDivider = itemView.findViewById(R.id.v_divider);
            ivFav = (ImageView) itemView.findViewById(R.id.iv_fav);
            // Looked up by tag rather than id, so it is null in row layouts that lack that tag.
            ivFav1 = (ImageView) itemView.findViewWithTag("iv_fav1");
            ivDate = (ImageView) itemView.findViewWithTag("iv_date");
            ImageView deleteIcon=itemView.findViewById(R.id.iv_delete);

            ivFav.setOnClickListener(this);
            if (ivFav1 != null) {
                ivFav1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the constructor argument and always reports a bookmark tap.
                        onClick.onCustomItemClick(position, OnClick.TYPE_BOOKMARK);
                    }
                });
            }

            ivFav.setVisibility(isBookmarkVisible ? View.VISIBLE : View.GONE);
            deleteIcon.setVisibility(isBookmarkVisible ? View.VISIBLE : View.GONE);
            deleteIcon.setOnClickListener(this);

            itemView.setOnClickListener(this);
            // A long press opens the delete dialog whatever isBookmarkVisible is, using isTypePdf
            // as it stands at the moment of the press.
            itemView.setOnLongClickListener(view -> {
                openDialog(position,isTypePdf);
                return true;
            });
            title.setTypeface(typeface);
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getCategory() {
            return category;
        }

        public ImageView getMainImage() {
            return mainImage;
        }

        public View getDivider() {
            return vDivider;
        }

        public ImageView getFavIcon() {
            return ivFav;
        }

        public ImageView getFavIcon1() {
            return ivFav1;
        }
        public ImageView getDateIcon() {
            return ivDate;
        }

        /**
         * The delete icon opens the dialog, a tap on ivFav is reported as TYPE_BOOKMARK, and the
         * row itself, the only other view registered here, is reported as TYPE_ARTICLE.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_delete) {
                openDialog(position,isTypePdf);
            } else if (onClick != null) {
                onClick.onCustomItemClick(position, v.getId() == R.id.iv_fav ? OnClick.TYPE_BOOKMARK : OnClick.TYPE_ARTICLE);
            }
        }
    }
}
