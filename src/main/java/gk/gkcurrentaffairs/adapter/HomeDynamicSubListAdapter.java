/*
 * Binds a list of HomeSubCatModel entries into one of two holder kinds, chosen by a single view
 * type for the whole adapter that is derived from parentId and itemType. Binding sets the title
 * and picks the day or night icon, falling back to the other when it is empty, then loads it with
 * Picasso. Grid holders also get divider margins and visibility based on where the item sits in a
 * three-column grid. Top-style holders get a rounded pastel background that cycles by position.
 * Each holder keeps its bound position for its click handler, which calls the shared OnCustomClick
 * unless isChangePosition is set, and for its long-click handler, which creates a launcher
 * shortcut for that item.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.helper.util.DayNightPreference;
import com.helper.util.GsonParser;
import com.squareup.picasso.Picasso;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomeSubCatModel;
import gk.gkcurrentaffairs.util.ShortcutHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class HomeDynamicSubListAdapter extends RecyclerView.Adapter {

    private final List<HomeSubCatModel> mList;
    private final Activity activity;
    private final int itemType;
    private final Picasso picasso;
    private final HomeDynamicListAdapter.OnCustomClick onCustomClick;
    private final int spanCount;
    /**
     * When true, both holder types ignore taps; long clicks still create shortcuts.
     */
    private boolean isChangePosition = false;
    private final int parentId;
    /**
     * Prefix for icon names that are not absolute http or https URLs; setImagePath can replace it
     * after construction.
     */
    private String imagePath;
    private boolean isHideGovtJobs=false;

    public HomeDynamicSubListAdapter(final Activity activity, int parentId, String imagePath, final List<HomeSubCatModel> mList, HomeDynamicListAdapter.OnCustomClick onCustomClick, int itemType, int spanCount) {
        this.activity = activity;
        this.parentId = parentId;
        this.imagePath = imagePath;
        this.mList = mList;
        this.onCustomClick = onCustomClick;
        this.picasso = AppApplication.getInstance().getPicasso();
        this.itemType = itemType;
        this.spanCount = spanCount;
    }

    private void createShortcut(int position, HomeSubCatModel model) {
        try {
            // The model's CategoryProperty is serialized to JSON and passed as the "extra_data"
            // extra, together with the list position, on an intent aimed at SplashActivity. Any
            // failure is printed and swallowed, so a failed shortcut never reaches the caller.
            String data = GsonParser.getGson().toJson(SupportUtil.getCategoryProperty(model), CategoryProperty.class);
            Intent intent = ShortcutHelper.getShortcutClass(activity, SplashActivity.class);
            intent.putExtra("extra_data", data);
            intent.putExtra("position", position);
            ShortcutHelper.createShortcut(activity, intent, model.getTitle(), 2131689472);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row in this adapter gets the same type: parentId 9 or 21 forces 3, and any other
     * parent uses the itemType given to the constructor.
     */
    private int getAdapterItemType() {
        if (parentId == 9 || parentId == 21)
            return 3;
        return itemType;
    }

    /**
     * For non-negative positions this cycles through six fills by position mod 6. For example,
     * position 7 fails the first test (7 % 6 = 1), then (7 - 1) % 6 == 0 selects the second
     * colour; positions 1, 7 and 13 all share that colour.
     */
    private String getColorPrimary(int current) {

        if (current % 6 == 0) {
            return "#FFF5DA";
        } else if ((current == 1) || (current - 1) % 6 == 0) {
            return "#DFEEFB";
        } else if ((current == 2) || (current - 2) % 6 == 0) {
            return "#D8FFFC";
        } else if ((current == 3) || (current - 3) % 6 == 0) {
            return "#F2EEFF";
        } else if ((current == 4) || (current - 4) % 6 == 0) {
            return "#FAFFD7";
        } else if ((current == 5) || (current - 5) % 6 == 0) {
            return "#E0F7FF";
        }
        return "#FFF5DA";
    }

    /**
     * Uses the same mod-6 cycle as getColorPrimary, so each position's stroke colour lines up with
     * its fill colour.
     */
    private String getColorSecondary(int current) {
        if (current % 6 == 0) {
            return "#E7DBB8";
        } else if ((current == 1) || (current - 1) % 6 == 0) {
            return "#B6CDE2";
        } else if ((current == 2) || (current - 2) % 6 == 0) {
            return "#C1E9E2";
        } else if ((current == 3) || (current - 3) % 6 == 0) {
            return "#C4BED9";
        } else if ((current == 4) || (current - 4) % 6 == 0) {
            return "#E2E8BE";
        } else if ((current == 5) || (current - 5) % 6 == 0) {
            return "#C6DCE6";
        }
        return "#E7DBB8";
    }

    /**
     * Builds a new drawable on every bind, with a 16px corner radius and a 2px stroke in the
     * secondary colour for this position.
     */
    private Drawable getGradDrawable(int current) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(getColorPrimary(current)), Color.parseColor(getColorPrimary(current))});

        shape.setCornerRadius(16f);
        shape.setStroke(2, Color.parseColor(getColorSecondary(current)));
        return shape;
    }

    /**
     * The placeholder shown while Picasso loads depends only on the adapter's item type, so every
     * row in one adapter uses the same placeholder.
     */
    private int getPlaceHolder() {
        int placeHolder = 0;
        switch (getAdapterItemType()) {
            case 3:
                placeHolder = 2131231621;
                break;
            case 1038:
                placeHolder = 2131231394;
                break;
            default:
                placeHolder = 2131231279;
                break;
        }
        return placeHolder;
    }


    /**
     * Column tests for a three-column grid: positions 0, 3, 6 are in the left column, and 2, 5, 8
     * are in the right column.
     */
    private boolean isLeftPadding(int position) {
        return position % 3 == 0;
    }

    private boolean isRightPadding(int position) {
        return (position + 1) % 3 == 0;
    }

    /**
     * In a three-column grid with more than three items, only positions 0 and 1 count as the top
     * row; in any other layout every position does.
     */
    private boolean isTopPadding(int position) {
        if (spanCount != 3 || getItemCount() <= 3)
            return true;
        if (position == 0 || position == 1)
            return true;
        return false;
    }

    /**
     * Marks positions 3 and 4, 6 and 7, or 9 and 10 as the bottom row when the list has up to 6,
     * up to 9, or more than 9 items. With 8 items, for example, only positions 6 and 7 get the
     * bottom margin.
     */
    private boolean isBottomPadding(int position) {
        boolean result = true;
        if (spanCount == 3 && getItemCount() > 3) {
            result = false;
            if (mList.size() > 9) {
                if (position == 9 || position == 10)
                    result = true;
            } else if (mList.size() > 6) {
                if (position == 6 || position == 7)
                    result = true;
            } else {
                if (position == 3 || position == 4)
                    result = true;
            }
        }
        return result;
    }

    /**
     * Same size buckets as isBottomPadding, but covers all three columns of the last row. With 11
     * items, positions 9, 10 and 11 hide their line. Outside a three-column grid with more than
     * three items, every line is hidden.
     */
    private boolean isHideBottomLine(int position) {
        boolean result = true;
        if (spanCount == 3 && getItemCount() > 3) {
            result = false;
            if (mList.size() > 9) {
                if (position == 9 || position == 10 || position == 11)
                    result = true;
            } else if (mList.size() > 6) {
                if (position == 6 || position == 7 || position == 8)
                    result = true;
            } else {
                if (position == 3 || position == 4 || position == 5)
                    result = true;
            }
        }
        return result;
    }


    private void updateHorizontalDivider(ViewHolder holder, int position) {

        if (holder.viewHorizontal != null) {
            if (isLeftPadding(position)) {
                try {
                    LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) holder.viewHorizontal.getLayoutParams();
                    viewParam.setMargins(32, 0, 0, 0);
                    holder.viewHorizontal.setLayoutParams(viewParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isRightPadding(position)) {
                try {
                    LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) holder.viewHorizontal.getLayoutParams();
                    viewParam.setMargins(0, 0, 32, 0);
                    holder.viewHorizontal.setLayoutParams(viewParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (holder.viewVertical != null) {
            // In a multi-row three-column grid, the vertical divider is inset 32px at the top on
            // the first row and at the bottom on the last row. In any other layout it is inset
            // 32px at both ends.
            if (spanCount == 3 && getItemCount() > 3) {
                if (isTopPadding(position)) {
                    try {
                        LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) holder.viewVertical.getLayoutParams();
                        viewParam.setMargins(0, 32, 0, 0);
                        holder.viewVertical.setLayoutParams(viewParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isBottomPadding(position)) {
                    try {
                        LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) holder.viewVertical.getLayoutParams();
                        viewParam.setMargins(0, 0, 0, 32);
                        holder.viewVertical.setLayoutParams(viewParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams) holder.viewVertical.getLayoutParams();
                    viewParam.setMargins(0, 32, 0, 32);
                    holder.viewVertical.setLayoutParams(viewParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the margin changes and overrides the visibility set in the ViewHolder
        // constructor, so the last row never shows a bottom line.
        if (holder.viewHorizontal != null) {
            holder.viewHorizontal.setVisibility(isHideBottomLine(position) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The result of the super call is discarded; the view type always comes from
        // getAdapterItemType.
        super.getItemViewType(position);
        return getAdapterItemType();
    }

    /**
     * Bolds only the first occurrence of textSpan. If textSpan is not found, indexOf returns -1
     * and the string is returned without styling.
     */
    public static SpannableString spannableTextBold(String text, String textSpan) {
        SpannableString span = new SpannableString(text);
        try {
            int startPosition = text.indexOf(textSpan);
            if (startPosition >= 0 && startPosition < text.length()) {
                span.setSpan(new StyleSpan(Typeface.BOLD), startPosition, textSpan.length() + startPosition, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return span;
    }

    public boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public void loadImage(ImageView imageView, String url, String path) {
        if (picasso != null && imageView != null && !SupportUtil.isEmptyOrNull(url)) {
            // A relative name such as icon.png is loaded from imagePath + "icon.png". Nothing is
            // loaded when url is empty, so the view keeps whatever it showed before.
            AppApplication.getInstance().getPicasso().load(isValidUrl(url) ? url : (path + url)).placeholder(getPlaceHolder()).into(imageView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The bound position is stored on the holder so its click handlers can look the model
            // up again later.
            viewHolder.position = position;

            HomeSubCatModel model = mList.get(position);
            if (viewHolder.tvTitle != null)
                viewHolder.tvTitle.setText(model.getTitle());
            String imageUrl;
            if (DayNightPreference.isNightModeEnabled(activity)) {
                imageUrl = model.getNightModeIcon();
            } else {
                imageUrl = model.getImageUrl();
            }
            // If the icon for the current mode is empty, the other mode's icon is used; if both
            // are empty, loadImage does nothing.
            if (TextUtils.isEmpty(imageUrl)) {
                if (DayNightPreference.isNightModeEnabled(activity)) {
                    imageUrl = model.getImageUrl();
                } else {
                    imageUrl = model.getNightModeIcon();
                }
            }
            loadImage(viewHolder.ivImage, imageUrl, imagePath);
            updateHorizontalDivider(viewHolder, position);

        } else if (holder instanceof TopViewHolder) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.position = position;
            HomeSubCatModel model = mList.get(position);
            try {
                // Spaces become line breaks and the first word is bolded; for example "Daily Quiz"
                // shows as two lines with "Daily" in bold. A null title throws inside the try, and
                // the catch then sets the raw title.
                String title = model.getTitle().replaceAll(" ", "\n");
                String[] spl=title.split("\n");
                topViewHolder.tvTitle.setText(spannableTextBold(title,spl[0]));
            } catch (Exception e) {
                e.printStackTrace();
                topViewHolder.tvTitle.setText(model.getTitle());
            }

            String imageUrl;
            if (DayNightPreference.isNightModeEnabled(activity)) {
                imageUrl = model.getNightModeIcon();
            } else {
                imageUrl = model.getImageUrl();
            }
            if (TextUtils.isEmpty(imageUrl)) {
                if (DayNightPreference.isNightModeEnabled(activity)) {
                    imageUrl = model.getImageUrl();
                } else {
                    imageUrl = model.getNightModeIcon();
                }
            }
            loadImage(topViewHolder.ivImage, imageUrl, imagePath);
            if (topViewHolder.layoutMain != null)
                topViewHolder.layoutMain.setBackground(getGradDrawable(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1028 is produced only when itemType is 1028 and parentId is not 9 or 21. Types
        // 3 and 1038 and any other value each inflate their own grid layout into a ViewHolder.
        if (viewType == 1028) {
            return new TopViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(2131493486, parent, false));
        } else if (viewType == 3) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(2131493485, parent, false));
        } else if (viewType == 1038) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(2131493484, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(2131493483, parent, false));
        }
    }

    public void setChangePosition(boolean changePosition) {
        isChangePosition = changePosition;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Grid item holder; the divider views are optional and are null-checked wherever they are
     * used.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final ImageView ivImage;
        private final TextView tvTitle;
        private final View viewHorizontal;
        private final View viewVertical;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            viewHorizontal = itemView.findViewById(R.id.viewHorizontal);
            viewVertical = itemView.findViewById(R.id.viewVertical);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // Sets the starting visibility only; updateHorizontalDivider sets it again on every
            // bind.
            if (viewHorizontal != null)
                viewHorizontal.setVisibility(spanCount == 3 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            if (!isChangePosition && onCustomClick != null) {
                // The bounds check stops a stale stored position from indexing past the end of a
                // list that has since shrunk.
                if (mList.size() > position && position >= 0) {
                    onCustomClick.onCustomClick(position, mList.get(position));
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mList.size() > position && position >= 0) {
                // Returns true to consume the long click only when a shortcut is attempted for a
                // valid position.
                createShortcut(position, mList.get(position));
                return true;
            }
            return false;
        }
    }

    /**
     * Holder for the 1028 layout. layoutMain receives the gradient background, and clicks behave
     * as in ViewHolder.
     */
    class TopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final ImageView ivImage;
        private final TextView tvTitle;
        int position;
        private final View layoutMain;

        public TopViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            layoutMain = itemView.findViewById(R.id.layoutMain);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Same gating as the grid holder: taps are dropped while isChangePosition is true or
            // no callback is set.
            if (!isChangePosition && onCustomClick != null) {
                if (mList.size() > position && position >= 0) {
                    onCustomClick.onCustomClick(position, mList.get(position));
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Long clicks create a shortcut even while isChangePosition is true, unlike taps.
            if (mList.size() > position && position >= 0) {
                createShortcut(position, mList.get(position));
                return true;
            }
            return false;
        }
    }


}
