/*
 * Shows the home page as a vertical list of sections, each with an optional title and a nested
 * grid of sub-category tiles built by HomeDynamicSubListAdapter. Card sections can be reordered by
 * drag. Tapping a section's header icon turns its reorder mode on or off; while it is on, a touch
 * on the header starts a drag through SwipeDragHelper, and each move reorders rankList in place.
 * When dragging goes idle, the ranks are renumbered and saved, and the layout is marked as
 * customized. setSwipeDragHelper must be called before any reorder toggle or drag, because those
 * paths call into it.
 */
package gk.gkcurrentaffairs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.HomeSubCatModel;
import gk.gkcurrentaffairs.model.HomePageModel;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

import java.util.List;

public class HomeDynamicListAdapter extends RecyclerView.Adapter implements SwipeDragHelper.ActionListener {
    /**
     * Ordered list of sections shared with the caller; drags reorder it in place, and it is saved
     * with new ranks when a drop ends.
     */
    private final List<HomePageModel> rankList;
    private final Activity activity;
    private final OnCustomClick onCustomClick;
    private SwipeDragHelper swipeDragHelper;
    /**
     * Passed to every nested sub-list adapter, so it must be set before binding for nested tiles
     * to get it.
     */
    private String imagePath;
    public HomeDynamicListAdapter(Activity activity, List<HomePageModel> rankList, OnCustomClick onCustomClick) {
        this.activity = activity;
        this.rankList = rankList;
        this.onCustomClick = onCustomClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The model's item type picks the layout: 1028 uses the header layout with TopViewModel,
        // 1038 and 0 use two card layouts with CommonViewModel, and any other value gets an empty
        // layout that is never bound.
        if (viewType == 1028) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dynamic_header_view, parent, false);
            return new TopViewModel(view);
        } else if (viewType == 1038) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dynamic_card_shortcut, parent, false);
            return new CommonViewModel(view1);
        } else if (viewType == 0) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dynamic_card_shortcut_test, parent, false);
            return new CommonViewModel(view1);
        } else {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewModel(view1);
        }
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    private int getAdapterItemType(HomePageModel homePageModel) {
        return homePageModel.getItemType();
    }

    /**
     * Column count for a section's nested grid: the sub-category count when it is 1 to 4,
     * otherwise 3, and 1 for a position outside the list. For example, 2 sub-categories give 2
     * columns, while 7 or an empty list give 3.
     */
    private int getSpanCount(int position) {
        if (position >= 0 && rankList != null && rankList.size() > position) {
            if (rankList.get(position).getSubCategory()!=null && rankList.get(position).getSubCategory().size()>0 && rankList.get(position).getSubCategory().size()<=4) {
                return rankList.get(position).getSubCategory().size();
            }
            return 3;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the view type is always the model's item type.
        super.getItemViewType(position);
        return getAdapterItemType(rankList.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewModel) {
            if (rankList != null && rankList.size() > position) {
                CommonViewModel viewModel = (CommonViewModel) holder;
                HomePageModel homePageModel = rankList.get(position);
                //check title
                if (!TextUtils.isEmpty(homePageModel.getTitle())) {
                    viewModel.tvTitle.setText(homePageModel.getTitle());
                    viewModel.tvTitle.setVisibility(View.VISIBLE);
                } else {
                    viewModel.tvTitle.setVisibility(View.GONE);
                }

                // Cleared first so that a recycled holder for a section without sub-categories
                // does not keep an earlier section's adapter, which the header-icon toggle would
                // then update.
                viewModel.adapter = null;
                if (viewModel.recyclerView != null) {
                    if (rankList.get(position).getSubCategory() != null) {
                        int spanCount = getSpanCount(position);
                        // A new nested adapter and GridLayoutManager are created on every bind,
                        // with the column count from getSpanCount.
                        viewModel.adapter = new HomeDynamicSubListAdapter(activity, rankList.get(position).getId(), imagePath, homePageModel.getSubCategory(), onCustomClick, getAdapterItemType(homePageModel), spanCount);
                        viewModel.adapter.setImagePath(imagePath);
                        viewModel.recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
                        viewModel.recyclerView.setItemAnimator(new DefaultItemAnimator());
                        viewModel.recyclerView.setAdapter(viewModel.adapter);
                        viewModel.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        viewModel.recyclerView.setVisibility(View.GONE);
                    }
                }
                // Restores the shaking and touch-to-drag state from the model, because a recycled
                // holder may still carry another section's state.
                viewModel.setDragTouchListener(viewModel, homePageModel.isChangePosition());
            }
        } else if (holder instanceof TopViewModel) {
            if (rankList != null && rankList.size() > position) {
                TopViewModel viewModel = (TopViewModel) holder;
                HomePageModel homePageModel = rankList.get(position);

                //check title
                if (!TextUtils.isEmpty(homePageModel.getTitle())) {
                    viewModel.tvTitle.setText(homePageModel.getTitle());
                    viewModel.tvTitle.setVisibility(View.VISIBLE);
                } else {
                    viewModel.tvTitle.setVisibility(View.GONE);
                }

                if (rankList.get(position).getSubCategory() != null) {
                    int spanCount = getSpanCount(position);
                    viewModel.adapter = new HomeDynamicSubListAdapter(activity, rankList.get(position).getId(), imagePath, homePageModel.getSubCategory(), onCustomClick, getAdapterItemType(homePageModel), spanCount);
                    viewModel.adapter.setImagePath(imagePath);
                    viewModel.recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
                    viewModel.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    viewModel.recyclerView.setAdapter(viewModel.adapter);
                    viewModel.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    viewModel.recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onViewSwiped(int position) {

    }

    /**
     * actionState 0 is ItemTouchHelper's idle state, reached when a drag ends. Ranks are
     * renumbered from list order (the item now at index 0 gets rank 1), every section leaves
     * reorder mode, and the list is saved with a Gson TypeToken that carries its generic type.
     */
    @Override
    public void onStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == 0) {
            for (int i = 0; i < rankList.size(); i++) {
                HomePageModel homePageModel = rankList.get(i);
                homePageModel.setRank(i + 1);
                rankList.get(i).setChangePosition(false);
            }
            swipeDragHelper.getListUtil().saveRankList(activity, rankList, new TypeToken<List<HomePageModel>>() {
            });
            // Records that the user has changed the home layout.
            UserPreferenceManager.setPreferenceCustomized(activity, true);
        }
    }

    @Override
    public void onViewMoved(RecyclerView.ViewHolder viewHolder, int startPosition, int endPosition) {
        // Moves an item by removing it and inserting a clone at the target. For example, moving
        // index 2 to 0 turns [A,B,C] into [C,A,B]. notifyItemMoved lets the list animate the move
        // without a rebind.
        HomePageModel clone = rankList.get(startPosition).getClone();
        rankList.remove(startPosition);
        rankList.add(endPosition, clone);
        notifyItemMoved(startPosition, endPosition);
        // The dragged card holder then stops shaking and loses its drag touch listener.
        if (viewHolder instanceof CommonViewModel) {
            CommonViewModel commonViewModel = (CommonViewModel) viewHolder;
            commonViewModel.setDragTouchListener(commonViewModel,false);
        }
    }

    /**
     * Placeholder holder for unknown item types; nothing is bound to it.
     */
    public class EmptyViewModel extends RecyclerView.ViewHolder {

        public EmptyViewModel(View itemView) {
            super(itemView);

        }

    }

    /**
     * Holder for header sections: only a title and a nested grid, with no reorder controls.
     */
    public static class TopViewModel extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;
        private final TextView tvTitle;
        public HomeDynamicSubListAdapter adapter;

        private TopViewModel(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_shortcut_category);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for card sections. Its header icon turns reorder mode on or off, and while that mode
     * is on, a touch on the header row starts a drag.
     */
    public class CommonViewModel extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private final RecyclerView recyclerView;
        private final TextView tvTitle;
        private final CardView cardView;
        private final LinearLayout linearLayout;
        private final TextView tvChangePosition;
        public HomeDynamicSubListAdapter adapter;

        private CommonViewModel(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_shortcut_category);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_header);
            tvChangePosition = (TextView) itemView.findViewById(R.id.tv_position);
            itemView.findViewById(R.id.iv_header_icon).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 when the holder is not bound, and the range check
            // rejects it.
            int adapterPosition = getAdapterPosition();
            if (rankList.size() > adapterPosition && adapterPosition >= 0) {
                // toggle reorder mode for this item
                rankList.get(adapterPosition).setChangePosition(!rankList.get(adapterPosition).isChangePosition());
                if (adapter != null) {
                    // Keeps the nested adapter's reorder flag in step with the section's flag.
                    adapter.setChangePosition(rankList.get(adapterPosition).isChangePosition());
                }
                setDragTouchListener(this, rankList.get(adapterPosition).isChangePosition());
                if (rankList.get(adapterPosition).isChangePosition()) {
                    SupportUtil.showToastCentre(activity, "Drag and drop where you want.");
                }
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Only the first touch of a gesture starts the drag; returning false leaves the event
            // unconsumed for other handlers.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeDragHelper.getTouchHelper().startDrag(this);
            }
            return false;
        }


        /**
         * While reordering, the label reads Stop, the header listens for touches and the card
         * shakes; otherwise the listener and animation are removed. Every caller passes the holder
         * itself as viewHolder, matching the this used as listener.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void setDragTouchListener(CommonViewModel viewHolder, boolean changePosition) {
            viewHolder.tvChangePosition.setText(changePosition ? "Stop" : activity.getString(R.string.position));
            if (changePosition) {
                viewHolder.linearLayout.setOnTouchListener(this);
                startDragAnimation(viewHolder.cardView);
            } else {
                viewHolder.linearLayout.setOnTouchListener(null);
                viewHolder.cardView.clearAnimation();
            }
        }
    }

    public void setSwipeDragHelper(SwipeDragHelper swipeDragHelper) {
        this.swipeDragHelper = swipeDragHelper;
    }

    /**
     * Needs swipeDragHelper to be set already.
     */
    private void startDragAnimation(CardView cardView) {
        swipeDragHelper.makeMeShake(cardView, 80, 5);
    }

    public interface OnCustomClick {
        /**
         * parentId is the section's id, passed in from the nested adapter together with the tapped
         * sub-category.
         */
        void onCustomClick(int parentId, HomeSubCatModel homeSubCatModel);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
