/*
 * Builds a home screen list where each row is a section chosen from its title string in children:
 * getItemViewType maps the title to a view type code, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills that holder. Slider rows read slidersBeanList, and
 * every other row reads its items from listHashMap, keyed by the row title. Clicks on any item
 * reach OnCustomClick or OnSliderClick with the row position and the item index. setListHashMap
 * has to be called before non-slider rows are created or bound, since those paths call get on the
 * map. overallXScroll is one running sum shared by every horizontal scroll listener the adapter
 * adds.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;

public class HomeSSCListAdapter extends RecyclerView.Adapter {
    /**
     * Receives slot and carousel clicks from slider rows; every shown call passes false as the
     * last argument.
     */
    private final OnSliderClick onSliderClick;
    /**
     * Items for slider rows only; while null or empty, those rows show a shimmer placeholder
     * instead.
     */
    private List<CategoryBean> slidersBeanList;
    private OnCustomClick onCustomClick;
    /**
     * One title per row; the list size is the row count, and each title picks the row's view type
     * and its key in listHashMap.
     */
    private List<String> children;
    /**
     * Section items keyed by row title; a title with no entry, or an empty list, leaves that row's
     * items unfilled.
     */
    private HashMap<String, List<CategoryProperty>> listHashMap;
    private Context context;
    private String imagePath;
    /**
     * Read by the auto-scroll runnable; once false, the runnable stops re-posting itself.
     */
    private boolean isActive = true;
    /**
     * Running sum of horizontal dx from all dot-tracking scroll listeners, so dots show the first
     * page only while the total is back at zero.
     */
    private int overallXScroll = 0;

    public HomeSSCListAdapter(List<String> children,
                              OnCustomClick onCustomClick,
                              OnSliderClick onSliderClick,
                              Context context) {
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.onSliderClick = onSliderClick;
        this.context = context;
    }

    /**
     * Shows which of two pages is current: the first dot black and the second gray when isView1 is
     * true, the reverse otherwise, and nothing when either dot is missing.
     */
    private void dotVisibility(View view1, View view2, boolean isView1) {
        if (view1!=null&& view2!=null) {
            if (isView1) {
                view1.setBackgroundResource(R.drawable.circle_dot_black);
                view2.setBackgroundResource(R.drawable.circle_dot_gray);
            } else {
                view1.setBackgroundResource(R.drawable.circle_dot_gray);
                view2.setBackgroundResource(R.drawable.circle_dot_black);
            }
        }
    }

    /**
     * Applies the same dot logic to a daily booster row's own two dots.
     */
    private void dotVisibility(DailyBoosterViewHolder holder, boolean isView1) {
        dotVisibility(holder.dot1, holder.dot2, isView1);
    }
    /**
     * Hides each view passed; a null array returns at once.
     */
    private void hideView(View... view) {
        if (view == null) {
            return;
        }
        for (View view1 : view) {
            view1.setVisibility(View.GONE);
        }
    }

    /**
     * A call with exactly one View argument resolves to this overload rather than the varargs one,
     * and a null view is ignored.
     */
    private void hideView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Index of the position the auto-scroll last moved to.
     */
    private int countPos = 0;
    private int maxCount;
    /**
     * Delay between auto-scroll steps, in milliseconds.
     */
    private final int speedScroll = 8000;
    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * adapter.
     */
    private final Handler handler = new Handler();
    // Moves the list one position forward every speedScroll ms, wrapping after maxCount.
    private void startAutoScroll(RecyclerView recyclerView) {
        // The runnable re-posts itself after each step, so one call starts an endless chain. Once
        // isActive is false, the next run returns without posting and the chain ends; setting it
        // true later does not restart it. With maxCount 2, the positions visited are 1, 2, 0, 1
        // and so on.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null || !isActive) {
                    return;
                }
                countPos++;
                if (countPos > maxCount) {
                    countPos = 0;
                }
                recyclerView.smoothScrollToPosition(countPos);
                handler.postDelayed(this, speedScroll);
            }
        };
        handler.postDelayed(runnable, speedScroll);
    }

    /**
     * One row per title in children.
     */
    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Maps the row title to a layout code. For example, "Practise Test" gives 10
     * (ExamMasterListViewHolder), "Exam Master" gives 3, and both JE exam titles give 11, which
     * are the two CategoryViewHolder variants. Any other title gives 0, a slider row. A null title
     * would make the string switch throw NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        int returnVal = 0;
        String value = children.get(position);
        switch (value) {
            case "Daily Booster":
                returnVal = 1;
                break;
            case "SSC JE Exam":
            case "RRB JE Exam":
                returnVal = 11;
                break;
            case "Practise Test":
                returnVal = 10;
                break;
            case "Exam Master":
                returnVal = 3;
                break;
            case "Courses And Videos":
                returnVal = 9;
                break;
        }
        return returnVal;
    }

    /**
     * Returns the stored list reference itself.
     */
    public List<CategoryBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Click listeners below capture the position from this bind, so they report the row index
        // that held at bind time.
        if (holder instanceof SliderViewHolder) {
            final SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
            sliderViewHolder.tvTitle.setText(children.get(position));
            if (slidersBeanList != null && slidersBeanList.size() > 0) {
                // For the teaching, banking, NDA and CTET flavours, the sliders go into a
                // horizontal carousel. Otherwise they fill up to three fixed slots in the layout.
                if (SupportUtil.isTeaching(this.context) || SupportUtil.isBankingNew(this.context) || SupportUtil.isNDAExam(this.context) || SupportUtil.isCtetExam(this.context)) {
                    sliderViewHolder.recyclerView.setAdapter(new TopExamSliderAdapter(context,
                            true,
                            R.layout.top_current_affair_horizontal_layout,
                            slidersBeanList,
                            new TopExamSliderAdapter.SSCSliderListener() {
                                @Override
                                public void onClicked(int subPosition) {
                                    onSliderClick.onSliderClick(position, subPosition, false);
                                }
                            }));
                    sliderViewHolder.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // The tvCategory length check caps filling at three slots; any slider items
                    // beyond the third are ignored.
                    for (int index = 0; index < slidersBeanList.size(); index++) {
                        if (sliderViewHolder.tvCategory.length > index) {
                            CategoryBean categoryBean = slidersBeanList.get(index);
                            sliderViewHolder.tvCategory[index].setText(categoryBean.getCategoryName());
                            // A local resource image is used only when there is no URL and the
                            // resource id is non-zero. A non-empty URL is loaded with Picasso over
                            // a placeholder. When both are absent, the slot keeps whatever image
                            // it already had.
                            if (SupportUtil.isEmptyOrNull(categoryBean.getImageUrl()) && categoryBean.getCategoryImage() != 0) {
                                sliderViewHolder.ivCategory[index].setImageResource(categoryBean.getCategoryImage());
                            } else if (!SupportUtil.isEmptyOrNull(categoryBean.getImageUrl())) {
                                AppApplication.getInstance().getPicasso().load(categoryBean.getImageUrl()).placeholder(R.drawable.top_box).into(sliderViewHolder.ivCategory[index]);
                            }
                            final int clickIndex = index;
                            sliderViewHolder.llLayout[index].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onSliderClick.onSliderClick(position, clickIndex, false);
                                }
                            });
                        }
                    }
                    // Hides the unused slots: with 2 items, slot 3 and the second divider go; with
                    // 1 item, slots 2 and 3 and both dividers go; with 3 or more, nothing is
                    // hidden.
                    if (slidersBeanList.size() < 3) {
                        if (slidersBeanList.size() > 1) {
                            hideView(sliderViewHolder.llLayout[2], sliderViewHolder.viewDivider2);
                        } else {
                            hideView(sliderViewHolder.llLayout[1], sliderViewHolder.llLayout[2], sliderViewHolder.viewDivider1, sliderViewHolder.viewDivider2);
                        }
                    }
                    sliderViewHolder.llSlot.setVisibility(View.VISIBLE);
                }
                // Data is present, so the loading shimmer is stopped and removed.
                sliderViewHolder.mShimmerViewContainer.stopShimmer();
                sliderViewHolder.mShimmerViewContainer.setVisibility(View.GONE);
            } else {
                // No slider data yet: the slot area is hidden and the shimmer runs until a bind
                // with a non-empty list.
                sliderViewHolder.llSlot.setVisibility(View.GONE);
                sliderViewHolder.mShimmerViewContainer.setVisibility(View.VISIBLE);
                sliderViewHolder.mShimmerViewContainer.startShimmer();
            }
            // "View all" on a slider row reports through onCustomClick with index 0 and isViewAll
            // false.
            sliderViewHolder.tvViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCustomClick.onCustomClick(position, 0, false);
                }
            });
        } else if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Stored so the holder's own onClick can report which row was tapped.
            categoryViewHolder.positionParent = position;
            final List<CategoryProperty> categoryPropertyList = listHashMap.get(children.get(position));
            categoryViewHolder.tvTitleCat.setText(children.get(position));
            if (categoryPropertyList != null && categoryPropertyList.size() > 0) {
                // Fills at most as many slots as the holder was created with; extra items are
                // skipped, and slots beyond the list size keep their earlier content.
                for (int index = 0; index < categoryPropertyList.size(); index++) {
                    if (categoryViewHolder.tvTitle.length > index) {
                        categoryViewHolder.tvTitle[index].setText(categoryPropertyList.get(index).getTitle());
                        // The non-short-circuit & evaluates both sides, but the result matches &&:
                        // a resource image is used only for an empty URL with a non-zero id.
                        if (SupportUtil.isEmptyOrNull(categoryPropertyList.get(index).getImageUrl()) & categoryPropertyList.get(index).getImageResId() != 0) {
                            categoryViewHolder.ivTitle[index].setImageResource(categoryPropertyList.get(index).getImageResId());
                        } else if (!SupportUtil.isEmptyOrNull(categoryPropertyList.get(index).getImageUrl())) {
                            AppApplication.getInstance().getPicasso().load(categoryPropertyList.get(index).getImageUrl()).placeholder(R.drawable.top_box).into(categoryViewHolder.ivTitle[index]);
                        }
                    }
                }
            }
        } else if (holder instanceof DailyBoosterViewHolder) {
            final DailyBoosterViewHolder dailyBoosterViewHolder = (DailyBoosterViewHolder) holder;
            // Items come from the map entry under this row's title.
            final List<CategoryProperty> categoryPropertyList = listHashMap.get(children.get(position));
            dailyBoosterViewHolder.tvTitle.setText(children.get(position));
            if (categoryPropertyList != null && categoryPropertyList.size() > 0) {
                dailyBoosterViewHolder.recyclerView.setAdapter(new PaidSSCSliderAdapter(context,
                        false,
                        R.layout.row_blank_size,
                        categoryPropertyList,
                        new PaidSSCSliderAdapter.SSCSliderListener() {
                            @Override
                            public void onClicked(int subPosition) {
                                onCustomClick.onCustomClick(position, subPosition, false);
                            }
                        }));
                dailyBoosterViewHolder.recyclerView.setVisibility(View.VISIBLE);
                dailyBoosterViewHolder.itemView.setVisibility(View.VISIBLE);

                // Each bind adds another listener to this RecyclerView. All of them add dx into
                // the shared overallXScroll. For example, scrolling right 120 and then left 120
                // brings the sum to 0, so dot1 turns black again.
                dailyBoosterViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        overallXScroll = overallXScroll + dx;
                        if (overallXScroll == 0) {
                            dotVisibility(dailyBoosterViewHolder, true);
                        } else {
                            dotVisibility(dailyBoosterViewHolder, false);
                        }
                    }
                });
            } else {
                // Hides the whole row when there is no data. A later bind with data makes it
                // visible again.
                dailyBoosterViewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof SectionListViewHolder) {
            // A section row shows its items in a nested PaidSSCSliderAdapter; with no items, the
            // nested list is left as it was.
            final SectionListViewHolder sectionListViewHolder = (SectionListViewHolder) holder;
            final List<CategoryProperty> categoryPropertyList = listHashMap.get(children.get(position));
            sectionListViewHolder.tvTitle.setText(children.get(position));
            if (categoryPropertyList != null && categoryPropertyList.size() > 0) {
                sectionListViewHolder.recyclerView.setAdapter(new PaidSSCSliderAdapter(context,
                        true,
                        R.layout.row_sssc_exam_suggestion,
                        categoryPropertyList,
                        new PaidSSCSliderAdapter.SSCSliderListener() {
                            @Override
                            public void onClicked(int subPosition) {
                                onCustomClick.onCustomClick(position, subPosition, false);
                            }
                        }));
                sectionListViewHolder.recyclerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ExamMasterListViewHolder) {
            // An exam master row uses PracticeTestAdapter with a rounded blue background for the
            // four exam flavours, and PaidSSCSliderAdapter otherwise.
            final ExamMasterListViewHolder examMasterListViewHolder = (ExamMasterListViewHolder) holder;
            final List<CategoryProperty> categoryPropertyList = listHashMap.get(children.get(position));
            examMasterListViewHolder.tvTitle.setText(children.get(position));
            if (categoryPropertyList != null && categoryPropertyList.size() > 0) {
                if (SupportUtil.isTeaching(this.context) || SupportUtil.isBankingNew(this.context) || SupportUtil.isNDAExam(this.context) || SupportUtil.isCtetExam(this.context)) {
                    examMasterListViewHolder.itemView.setBackgroundResource(R.drawable.background_little_rounding_blue);
                    examMasterListViewHolder.recyclerView.setAdapter(new PracticeTestAdapter(context,
                            true,
                            R.layout.row_sssc_exam_master_teaching_suggestion,
                            categoryPropertyList,
                            new PracticeTestAdapter.SSCSliderListener() {
                                @Override
                                public void onClicked(int subPosition) {
                                    onCustomClick.onCustomClick(position, subPosition, false);
                                }
                            }));
                } else {
                    examMasterListViewHolder.recyclerView.setAdapter(new PaidSSCSliderAdapter(context,
                            true,
                            R.layout.row_sssc_exam_master_suggestion,
                            categoryPropertyList,
                            new PaidSSCSliderAdapter.SSCSliderListener() {
                                @Override
                                public void onClicked(int subPosition) {
                                    onCustomClick.onCustomClick(position, subPosition, false);
                                }
                            }));
                }
                examMasterListViewHolder.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the layout for each code from getItemViewType. Codes 9 and 10 share one layout but
     * get different holders. Any code not listed falls to the default slider layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_current_affair_layout, parent, false);
                recyclerViewHolder = new SliderViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sssc_daily_booster_suggestion, parent, false);
                recyclerViewHolder = new DailyBoosterViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sssc_exam_master, parent, false);
                // Sizes the exam master slots from the map entry at HOME_TITLE_ARRAY_SSC_EXAM[2],
                // or 0 slots when that entry is missing. The size is fixed when the holder is
                // created, so later map changes do not resize it.
                int count = 0;
                if (listHashMap.get(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM[2]) != null) {
                    count = listHashMap.get(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM[2]).size();
                }
                recyclerViewHolder = new CategoryViewHolder(view, count, "em");
                break;
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sssc_section_list, parent, false);
                recyclerViewHolder = new SectionListViewHolder(view, context);
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sssc_section_list, parent, false);
                recyclerViewHolder = new ExamMasterListViewHolder(view, context);
                break;
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sssc_exam_je_master, parent, false);
                // JE exam rows always get three slots, whatever their item count.
                recyclerViewHolder = new CategoryViewHolder(view, 3, "em");
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sssc_slider_list, parent, false);
                recyclerViewHolder = new SliderViewHolder(view);
                break;
        }
        return recyclerViewHolder;
    }

    /**
     * Passing false stops the auto-scroll chain at its next run.
     */
    public void setActive(boolean active) {
        this.isActive = active;
    }

    /**
     * Stores the path; nothing in this adapter reads it.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Keeps the map reference; its keys must equal the titles in children for rows to find their
     * items.
     */
    public void setListHashMap(HashMap<String, List<CategoryProperty>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    public void setSlidersBeanList(List<CategoryBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }

    /**
     * position is the row, index is the item within that row, and isViewAll is true only when a
     * category row's view-all card is tapped.
     */
    public interface OnCustomClick {
        void onCustomClick(int position, int index, boolean isViewAll);
    }

    /**
     * Used by slider rows to report the tapped slider with its row position and item index.
     */
    public interface OnSliderClick {
        void onSliderClick(int position, int index, boolean isViewAll);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Serves both slider layouts, so views that a layout lacks stay null. recyclerView is
     * null-checked for that reason.
     */
    class SliderViewHolder extends ViewHolder {
        private final View viewDivider1;
        private final View viewDivider2;
        int position;
        RecyclerView recyclerView;
        CardView cardView;
        private final View llSlot;
        private final TextView[] tvCategory;
        private final ImageView[] ivCategory;
        private final LinearLayout[] llLayout;
        View viewHeader;
        TextView tvTitle;
        TextView tvViewAll;
        private ShimmerFrameLayout mShimmerViewContainer;

        private SliderViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_blog);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(HomeSSCListAdapter.this.context, RecyclerView.HORIZONTAL, false));
            }
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            llSlot = itemView.findViewById(R.id.ll_slot);
            mShimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);
            viewDivider1 = itemView.findViewById(R.id.view_divider1);
            viewDivider2 = itemView.findViewById(R.id.view_divider2);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvViewAll = itemView.findViewById(R.id.tv_view_all);
            viewHeader = itemView.findViewById(R.id.ll_view_header);
            // Holds three slots, found by the tags pc_tv_1 to pc_tv_3, pc_iv_1 to pc_iv_3 and
            // pc_ll_1 to pc_ll_3; a missing tag leaves that entry null.
            tvCategory = new TextView[3];
            ivCategory = new ImageView[3];
            llLayout = new LinearLayout[3];
            for (int i = 1; i <= 3; i++) {
                int index = i - 1;
                tvCategory[index] = itemView.findViewWithTag("pc_tv_" + i);
                ivCategory[index] = itemView.findViewWithTag("pc_iv_" + i);
                llLayout[index] = itemView.findViewWithTag("pc_ll_" + i);
            }
            // Only the four exam flavours show page dots, driven by a scroll listener on the
            // shared overallXScroll.
            if (SupportUtil.isTeaching(HomeSSCListAdapter.this.context) || SupportUtil.isBankingNew(HomeSSCListAdapter.this.context) || SupportUtil.isNDAExam(HomeSSCListAdapter.this.context) || SupportUtil.isCtetExam(HomeSSCListAdapter.this.context)) {
                LinearLayout llSliderDot = (LinearLayout) itemView.findViewById(R.id.ll_slider_dot);
                if (llSliderDot != null) {
                    llSliderDot.setVisibility(View.VISIBLE);
                }
                final View dot1 = itemView.findViewById(R.id.dot1);
                final View dot2 = itemView.findViewById(R.id.dot2);
                if (recyclerView != null) {
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            overallXScroll = overallXScroll + dx;
                            if (overallXScroll == 0) {
                                dotVisibility(dot1, dot2, true);
                            } else {
                                dotVisibility(dot1, dot2, false);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A grid of count item slots found by tags built from the prefix, such as "em_tv_1", plus a
     * view-all card; the holder itself handles their clicks.
     */
    class CategoryViewHolder extends ViewHolder implements View.OnClickListener {
        TextView[] tvTitle;
        ImageView[] ivTitle;
        CardView[] cardViews;
        int positionParent;
        CardView cardView;
        TextView tvTitleCat;
        String pre;

        private CategoryViewHolder(View itemView, int count, String prefix) {
            super(itemView);
            pre = prefix;
            cardViews = new CardView[count];
            tvTitle = new TextView[count];
            ivTitle = new ImageView[count];
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            tvTitleCat = itemView.findViewWithTag(prefix + "_title");
            // The layout must contain cv_view_all, since its listener is set without a null check.
            itemView.findViewById(R.id.cv_view_all).setOnClickListener(this);
            for (int i = 1; i <= count; i++) {
                int index = i - 1;
                tvTitle[index] = itemView.findViewWithTag(prefix + "_tv_" + i);
                ivTitle[index] = itemView.findViewWithTag(prefix + "_iv_" + i);
                cardViews[index] = itemView.findViewWithTag(prefix + "_cv_" + i);
                // Slot containers are made visible and clickable only when the layout has a view
                // with the "_ll_" tag.
                if (itemView.findViewWithTag(prefix + "_ll_" + i) != null) {
                    itemView.findViewWithTag(prefix + "_ll_" + i).setVisibility(View.VISIBLE);
                    itemView.findViewWithTag(prefix + "_ll_" + i).setOnClickListener(this);
                }
                // In the color-from-Java mode, slot text and card colors come from the app-wide
                // values instead of the layout.
                if (SupportUtil.isColorFromJava(HomeSSCListAdapter.this.context)) {
                    if (tvTitle[index] != null) {
                        tvTitle[index].setTextColor(AppApplication.textColor);
                    }
                    if (cardViews[index] != null) {
                        cardViews[index].setCardBackgroundColor(AppApplication.cardColor);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Views without a tag are ignored, including the view-all card if it has none.
            if (v.getTag() != null) {
                int index = 0;
                boolean isViewAll = false;
                if (v.getId() == R.id.cv_view_all) {
                    isViewAll = true;
                } else {
                    // Item tags look like "<pre>_ll_<n>" with n starting at 1
                    String tag = v.getTag().toString();
                    if (!SupportUtil.isEmptyOrNull(tag))
                        index = Integer.parseInt(tag.replaceAll(pre + "_ll_", "")) - 1;
                }
                onCustomClick.onCustomClick(positionParent, index, isViewAll);
            }
        }
    }

    /**
     * A daily booster row: the teaching flavour lays out items in a three-column grid, and other
     * flavours use a horizontal list. The layout must contain rv_blog, since the layout manager is
     * set without a null check.
     */
    private class DailyBoosterViewHolder extends ViewHolder {
        int position;
        RecyclerView recyclerView;
        View viewHeader;
        TextView tvTitle;
        TextView tvViewAll;
        private View dot1;
        private View dot2;

        private DailyBoosterViewHolder(View itemView) {
            super(itemView);
            RelativeLayout rlSliderDot = (RelativeLayout) itemView.findViewById(R.id.rl_slider_dot);
            LinearLayout llSliderDot = (LinearLayout) itemView.findViewById(R.id.ll_slider_dot);
            dot1 = itemView.findViewById(R.id.dot1);
            dot2 = itemView.findViewById(R.id.dot2);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_blog);
            if (SupportUtil.isTeaching(HomeSSCListAdapter.this.context)) {
                recyclerView.setLayoutManager(new GridLayoutManager(HomeSSCListAdapter.this.context, 3));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(HomeSSCListAdapter.this.context, RecyclerView.HORIZONTAL, false));
            }
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvViewAll = itemView.findViewById(R.id.tv_view_all);
            this.viewHeader = itemView.findViewById(R.id.ll_view_header);
        }
    }
}
