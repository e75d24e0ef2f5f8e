/*
 * Builds a reorderable home-screen list in which each row is one section named by a string in
 * rankList. The row's view type comes from that string, and its tiles are filled from the
 * CategoryProperty list stored under the same string in listHashMap. Rows of slider type show a
 * horizontal carousel that a Handler advances on a timer while isActive holds. In change-position
 * mode, touching a category row starts a SwipeDragHelper drag, and every move is written back to
 * rankList and saved. setListHashMap must run before category rows are created, and
 * setSwipeDragHelper must run before any drag, shake or move.
 */
package gk.gkcurrentaffairs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.model.PaidSlidersBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter implements SwipeDragHelper.ActionListener {

    private List<String> rankList;
    private SwipeDragHelper swipeDragHelper;
    /**
     * Holder whose change-position button was pressed last; onBindViewHolder shakes its card while
     * change-position mode is on.
     */
    private CategoryViewHolder changeItemViewHolder;
    /**
     * Maps a section title to its tiles; looked up both by rankList entries and by
     * AppConstant.HOME_TITLE_ARRAY entries.
     */
    private HashMap<String, List<CategoryProperty>> listHashMap;
    private OnCustomClick onCustomClick;
    private boolean isActive = true;
    private List<PaidSlidersBean> slidersBeanList;
    private String imagePath;
    /**
     * One flag for the whole adapter, so toggling it from any row changes how every later-bound
     * row behaves.
     */
    public boolean isActiveChangePosition = false;
    private Context context;

    public HomeListAdapter(List<String> rankList, OnCustomClick onCustomClick, Context context) {
        this.rankList = rankList;
        this.onCustomClick = onCustomClick;
        this.context = context;
    }

    @Override
    public void onViewSwiped(int position) {
    }

    /**
     * Keeps rankList in step with the dragged row. For [A, B, C] moved from 0 to 2, removing A
     * gives [B, C] and inserting at 2 gives [B, C, A].
     */
    @Override
    public void onViewMoved(RecyclerView.ViewHolder viewHolder, int oldPosition, int newPosition) {
        String targetCourse = rankList.get(oldPosition);
        rankList.remove(oldPosition);
        rankList.add(newPosition, targetCourse);
        notifyItemMoved(oldPosition, newPosition);

        // The anonymous TypeToken carries the generic List<String> type to the list utility.
        swipeDragHelper.getListUtil().saveRankList(context, rankList, new TypeToken<List<String>>() {
        });
        viewHolder.itemView.clearAnimation();

        if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder dragViewHolder = (CategoryViewHolder) viewHolder;
            // Ending the mode before setDragTouchListener makes that call restore tile clicks and
            // clear touch-to-drag.
            isActiveChangePosition = false;
            dragViewHolder.setDragTouchListener(dragViewHolder);
        }
    }

    @Override
    public void onStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    }

    /**
     * countPos is a field, so a rebind continues the carousel from where it stopped; maxCount is
     * set from the slider list size on bind.
     */
    int maxCount, countPos = 0;
    final int speedScroll = 8000;
    final Handler handler = new Handler();

    /*moves the slider to the next position every speedScroll ms while the adapter is active*/
    private void startAutoScroll(RecyclerView recyclerView) {
        // Clearing all pending posts first keeps repeated binds from stacking several timers on
        // one carousel.
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && isActive) {
                    // Advances one step per tick and wraps to 0 once the counter goes past
                    // maxCount.
                    if (++countPos > maxCount) {
                        countPos = 0;
                    }
                    recyclerView.smoothScrollToPosition(countPos);
                    // Reposts only while active, so setActive(false) ends the loop at the next
                    // tick; setActive(true) alone does not restart it, a new bind of the slider
                    // row does.
                    handler.postDelayed(this, speedScroll);
                }
            }
        };

        handler.postDelayed(runnable, speedScroll);
    }

    interface TYPE {
        /**
         * Equals the default from super.getItemViewType, so any unmatched title becomes a slider
         * row.
         */
        public int TYPE_SLIDER = 0;
        public int TYPE_DB = 1;
        public int TYPE_ETQ = 2;
        public int TYPE_EM = 3;
        public int TYPE_NCERT = 4;
        public int TYPE_EL = 5;
        public int TYPE_SGK = 6;
        public int TYPE_PC = 7;
        public int TYPE_PYP = 8;
        public int TYPE_COURSE = 9;
        public int TYPE_EM_ADV = 10;
        public int TYPE_EM_JE_EXAM = 11;
    }

    /**
     * Maps the section title at this position to a view type. For example, "RRB JE Exam" gives 11.
     * A null, empty or unknown title, or a position past the end of rankList, keeps the default 0
     * and renders as the slider.
     */
    @Override
    public int getItemViewType(int position) {
        int rankType = super.getItemViewType(position);
        if (rankList != null) {
            if (rankList.size() > position) {
                String cat = rankList.get(position);
                if (!TextUtils.isEmpty(cat)) {
                    switch (cat) {
                        case "Daily Booster":
                            rankType = TYPE.TYPE_DB;
                            break;
                        case "Exam Target Questions":
                            rankType = TYPE.TYPE_ETQ;
                            break;
                        case "Exam Master":
                            rankType = TYPE.TYPE_EM;
                            break;
                        case "NCERT":
                            rankType = TYPE.TYPE_NCERT;
                            break;
                        case "Easy Learning":
                            rankType = TYPE.TYPE_EL;
                            break;
                        case "State GK":
                            rankType = TYPE.TYPE_SGK;
                            break;
                        case "PDF Courses":
                            rankType = TYPE.TYPE_PC;
                            break;
                        case "Previous Year Paper":
                            rankType = TYPE.TYPE_PYP;
                            break;
                        case "Courses And Videos":
                            rankType = TYPE.TYPE_COURSE;
                            break;
                        case "Practise Test":
                            rankType = TYPE.TYPE_EM_ADV;
                            break;
                        // Both exam titles share a single view type.
                        case "SSC JE Exam":
                        case "RRB JE Exam":
                            rankType = TYPE.TYPE_EM_JE_EXAM;
                            break;
                    }
                }
            }
        }
        return rankType;
    }


    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE.TYPE_SLIDER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_slide, parent, false);
                viewHolder = new SliderViewHolder(view);
                break;
            case TYPE.TYPE_DB:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_1, parent, false);
                viewHolder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[1]).size(), "db");
                break;
            case TYPE.TYPE_ETQ:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_2, parent, false);
                viewHolder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[2]).size(), "etq");
                break;
            // These three types share one layout and one tile count, taken from
            // HOME_TITLE_ARRAY[5].
            case TYPE.TYPE_EM:
            case TYPE.TYPE_EM_ADV:
            case TYPE.TYPE_EM_JE_EXAM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_4, parent, false);
                viewHolder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[5]).size(), "em");
                break;
            case TYPE.TYPE_NCERT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_7, parent, false);
                viewHolder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[6]).size(), "ncert");
                break;
            case TYPE.TYPE_EL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_3, parent, false);
                viewHolder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[7]).size(), "el");
                break;
            case TYPE.TYPE_SGK:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_8, parent, false);
                viewHolder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[8]).size(), "sgk");
                break;
            case TYPE.TYPE_PC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_6, parent, false);
                viewHolder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[3]).size(), "pc");
                break;
            case TYPE.TYPE_PYP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_9, parent, false);
                viewHolder = new CategoryViewHolder(view, listHashMap.get(AppConstant.HOME_TITLE_ARRAY[4]).size(), "pyp");
                break;
            case TYPE.TYPE_COURSE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_section, parent, false);
                viewHolder = new SectionListViewHolder(view, context);
                break;
        }


        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The slider header and title are hidden on every bind, and a new PaidSliderAdapter is
        // attached each time.
        if (holder instanceof SliderViewHolder) {
            ((SliderViewHolder) holder).tvTitle.setVisibility(View.GONE);
            ((SliderViewHolder) holder).viewHeader.setVisibility(View.GONE);
            if (slidersBeanList != null && slidersBeanList.size() > 0) {
                ((SliderViewHolder) holder).recyclerView.setAdapter(new PaidSliderAdapter(context, slidersBeanList, imagePath));
                maxCount = slidersBeanList.size();
                if (slidersBeanList.size() > 0) {
                    startAutoScroll(((SliderViewHolder) holder).recyclerView);
                }
            }
        } else if (holder instanceof CategoryViewHolder) {
            // Tiles come from the list keyed by this row's own title, which may differ from the
            // key used to size the holder in onCreateViewHolder.
            List<CategoryProperty> categoryProperties = listHashMap.get(rankList.get(position));
            // Re-shakes the row that turned on change-position mode whenever any category row is
            // bound; the shaken row need not be the one being bound.
            if (isActiveChangePosition) {
                if (changeItemViewHolder != null) {
                    startDragAnimation(changeItemViewHolder.cardView);
                }
            }
            ((CategoryViewHolder) holder).tvTitleCat.setText(rankList.get(position));
            if (categoryProperties != null && categoryProperties.size() > 0) {
                for (int i = 0; i < categoryProperties.size(); i++) {
                    // Fills only as many tiles as the holder has slots, so extra properties are
                    // dropped and unused slots keep their layout content.
                    if (((CategoryViewHolder) holder).tvTitle.length > i) {
                        ((CategoryViewHolder) holder).tvTitle[i].setText(categoryProperties.get(i).getTitle());
                        // A local drawable is used only when there is no URL and the resource id
                        // is nonzero. Otherwise a non-empty URL is loaded with Picasso. With
                        // neither, the image view is left unchanged.
                        if (SupportUtil.isEmptyOrNull(categoryProperties.get(i).getImageUrl())
                                & categoryProperties.get(i).getImageResId() != 0) {
                            ((CategoryViewHolder) holder).ivTitle[i].setImageResource(categoryProperties.get(i).getImageResId());
                        } else if (!SupportUtil.isEmptyOrNull(categoryProperties.get(i).getImageUrl())) {
                            AppApplication.getInstance().getPicasso()
                                    .load(categoryProperties.get(i).getImageUrl())
                                    .placeholder(R.drawable.outline_account_circle_24)
                                    .into(((CategoryViewHolder) holder).ivTitle[i]);
                        }
                    }
                }
            }
        }
    }

    public void setSwipeDragHelper(SwipeDragHelper swipeDragHelper) {
        this.swipeDragHelper = swipeDragHelper;
    }

    private void startDragAnimation(CardView cardView) {
        // Passes fixed shake parameters (80, 5) to SwipeDragHelper.makeMeShake.
        swipeDragHelper.makeMeShake(cardView, 80, 5);
    }

    /**
     * Finds its tile views by tag, not by id, so a single class serves every category layout that
     * follows the prefix naming.
     */
    public class CategoryViewHolder extends ViewHolder implements View.OnClickListener, View.OnTouchListener {
        CardView cardView;
        TextView[] tvTitle;
        ImageView[] ivTitle;
        LinearLayout[] linearLayouts;
        TextView tvTitleCat, changePosition;
        String tagPrefix;

        @SuppressLint("ClickableViewAccessibility")
        public CategoryViewHolder(@NonNull View itemView, int count, String tagPrefix) {
            super(itemView);
            this.tagPrefix = tagPrefix;
            cardView = itemView.findViewById(R.id.container);
            changePosition = itemView.findViewById(R.id.tv_change_position);

            tvTitle = new TextView[count];
            ivTitle = new ImageView[count];
            linearLayouts = new LinearLayout[count];
            tvTitleCat = itemView.findViewWithTag(tagPrefix+"_title");

            changePosition.setOnClickListener(CategoryViewHolder.this);

            // Tags are one-based and arrays zero-based. With prefix "db" and i = 2, "db_tv_2" is
            // stored at index 1.
            for (int i = 1; i <= count; i++) {
                tvTitle[i - 1] = (TextView) itemView.findViewWithTag(tagPrefix+"_tv_"+i);
                ivTitle[i - 1] = (ImageView) itemView.findViewWithTag(tagPrefix+"_iv_"+i);
                // Only tiles that have a "_ll_" container get a click listener; when a tile has no
                // container, its linearLayouts slot stays null.
                if (itemView.findViewWithTag(tagPrefix+"_ll_"+i) != null) {
                    linearLayouts[i - 1] = (LinearLayout) itemView.findViewWithTag(tagPrefix+"_ll_"+i);
                    itemView.findViewWithTag(tagPrefix+"_ll_"+i).setOnClickListener(CategoryViewHolder.this);
                }
            }

        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onClick(View view) {
            // Views without a tag are ignored, so the change-position view also needs a tag in its
            // layout to react.
            if (view.getTag() != null) {
                int clickCount = 0;
                boolean isChangePositionClick = view.getId() == R.id.tv_change_position;
                if (!isChangePositionClick) {
                    String tag = view.getTag().toString();
                    if (!SupportUtil.isEmptyOrNull(tag)) {
                        // Turns a container tag into a zero-based tile index: "db_ll_3" loses its
                        // prefix to leave "3", which gives 2.
                        clickCount = Integer.parseInt(tag.replaceAll(tagPrefix+"_ll_", ""))-1;
                    }
                } else {
                    // Toggles the shared mode and swaps this row's listeners. The callback still
                    // runs afterwards, with index 0 and the flag set to true.
                    isActiveChangePosition = !isActiveChangePosition;
                    changeItemViewHolder = CategoryViewHolder.this;
                    setDragTouchListener(CategoryViewHolder.this);
                }
                // Reports the row's current adapter position, so a listener sees the order as it
                // stands after any moves.
                onCustomClick.onCustomClick(getAdapterPosition(), clickCount, isChangePositionClick);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Starts the drag on the first finger-down. Returning false leaves the event to other
            // handlers.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeDragHelper.getTouchHelper().startDrag(this);
            }
            return false;
        }

        /**
         * Label text and listener changes go to the holder passed in, while the touch listener and
         * the shake animation use this holder. Callers pass the holder itself. In the mode, tiles
         * start drags and lose their clicks; out of it, the reverse.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void setDragTouchListener(CategoryViewHolder categoryViewHolder) {
            categoryViewHolder.changePosition.setText(isActiveChangePosition ? "Stop" : "Change Position");
            if (isActiveChangePosition) {
                if (categoryViewHolder.linearLayouts != null) {
                    int size = categoryViewHolder.linearLayouts.length;
                    for (int i = 0; i < size; i++) {
                        LinearLayout layout = categoryViewHolder.linearLayouts[i];
                        layout.setOnTouchListener(CategoryViewHolder.this);
                        layout.setOnClickListener(null);
                    }
                }
                startDragAnimation(cardView);
            } else {
                categoryViewHolder.cardView.clearAnimation();
                if (categoryViewHolder.linearLayouts != null) {
                    int size = categoryViewHolder.linearLayouts.length;
                    for (int i = 0; i < size; i++) {
                        LinearLayout layout = categoryViewHolder.linearLayouts[i];
                        layout.setOnTouchListener(null);
                        layout.setOnClickListener(CategoryViewHolder.this);
                    }
                }
            }
        }
    }

    /**
     * Size follows rankList directly, so rankList must not be null.
     */
    @Override
    public int getItemCount() {
        return rankList.size();
    }

    /**
     * Stops the carousel from rescheduling; it does not cancel a tick that is already posted.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Shared base so the slider and category holders can be told apart with instanceof in
     * onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the carousel row; its horizontal layout manager is set once when the holder is created
     * and reused across binds.
     */
    public class SliderViewHolder extends ViewHolder {
        RecyclerView recyclerView;
        TextView tvTitle, tvViewAll;
        int position;
        View viewHeader;

        public SliderViewHolder(View v) {
            super(v);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            tvTitle = itemView.findViewById(R.id.tv_title_home);
            tvViewAll = itemView.findViewById(R.id.tv_view_all_home);
            viewHeader = itemView.findViewById(R.id.inc_header_item);
        }
    }

    /**
     * Receives the row position, the zero-based tile index, and whether the click came from the
     * change-position control.
     */
    public interface OnCustomClick {
        void onCustomClick(int position, int index, boolean isChangePosition);
    }


    /**
     * Needed before category rows are created, because onCreateViewHolder sizes tiles from this
     * map.
     */
    public void setListHashMap(HashMap<String, List<CategoryProperty>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    /**
     * Read on each slider bind; a null or empty list leaves the carousel with no adapter and no
     * timer.
     */
    public void setSlidersBeanList(List<PaidSlidersBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }

    /**
     * Passed unchanged to each PaidSliderAdapter created on bind.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
