// Stand-in for the swipe-drag helper library (com.droidhelios.swipedrag): reorders a RecyclerView's
// rows by dragging, through an androidx ItemTouchHelper, and keeps the order in
// SwipeDragStatePreference.
package com.droidhelios.swipedrag;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.dragger.SwipeDragStatePreference;

import java.util.ArrayList;
import java.util.List;

public class SwipeDragHelper {

    public interface ActionListener {
        void onViewSwiped(int position);

        void onViewMoved(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

        /**
         * actionState is one of ItemTouchHelper.ACTION_STATE_*; ACTION_STATE_IDLE (0) comes when a
         * drag has ended.
         */
        void onStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);
    }

    private final ActionListener listener;
    private final ItemTouchHelper touchHelper;
    private final SwipeDragStatePreference listUtil;
    private final List<Integer> disableDragPositionList = new ArrayList<>();

    private SwipeDragHelper(RecyclerView recyclerView, ActionListener listener) {
        this.listener = listener;
        this.listUtil = new SwipeDragStatePreference(recyclerView.getContext());
        this.touchHelper = new ItemTouchHelper(new Callback());
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public static SwipeDragHelper Builder(RecyclerView recyclerView, ActionListener listener) {
        return new SwipeDragHelper(recyclerView, listener);
    }

    /**
     * Rows at these adapter positions can neither be dragged nor be dropped on.
     */
    public SwipeDragHelper setDisableDragPositionList(List<Integer> positions) {
        disableDragPositionList.clear();
        if (positions != null) {
            disableDragPositionList.addAll(positions);
        }
        return this;
    }

    public SwipeDragStatePreference getListUtil() {
        return listUtil;
    }

    /**
     * Long-press dragging is off: callers start a drag with startDrag(viewHolder).
     */
    public ItemTouchHelper getTouchHelper() {
        return touchHelper;
    }

    /**
     * Shakes the view sideways by offset pixels, one swing per duration ms, until its animation
     * is cleared.
     */
    public void makeMeShake(View view, int duration, int offset) {
        Animation anim = new TranslateAnimation(-offset, offset, 0, 0);
        anim.setDuration(duration);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }

    private boolean isDragDisabled(int position) {
        return disableDragPositionList.contains(position);
    }

    private class Callback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (isDragDisabled(viewHolder.getAdapterPosition())) {
                return 0;
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || isDragDisabled(to)) {
                return false;
            }
            listener.onViewMoved(viewHolder, from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            listener.onViewSwiped(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // The idle state is reported from clearView, with the row that was dragged.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                listener.onStateChanged(viewHolder, actionState);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            listener.onStateChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
        }
    }
}
