/*
 * Lists notifications, each row showing a title, a date and an indicator that is grey once the
 * notification's isClicked() is true and the accent color otherwise. Holders store their bound
 * position. A tap on the row or on the mark-as-read control calls OnCustomClick with that position
 * and a flag that tells which of the two was pressed.
 */
package gk.gkcurrentaffairs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter {

    private OnCustomClick onCustomClick;
    private List<NotificationListBean> children;

    public NotificationListAdapter(List<NotificationListBean> children, OnCustomClick onCustomClick) {
        this.children = children;
        this.onCustomClick = onCustomClick;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder h1 = (ViewHolder) holder;
            // Stored so the click handler can report which item was tapped.
            h1.position = position;

            NotificationListBean notificationBean = children.get(position);
            if (notificationBean != null) {
                h1.tvTitle.setText(notificationBean.getTitle());
                h1.tvDate.setText(notificationBean.getDate());
                // The color resource is resolved through the application instance rather than the
                // row's own context.
                h1.vIndicator.setBackgroundColor(SupportUtil.getColor(notificationBean.isClicked() ? R.color.md_grey_500 : R.color.colorAccentInverse, AppApplication.getInstance()));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        CardView cardView;
        TextView tvTitle;
        TextView tvDate;
        View vIndicator;
        int position;

        public ViewHolder(View view){
            super(view);
            tvTitle = view.findViewById(R.id.tvNotificationTitle);
            tvDate = view.findViewById(R.id.tvNotificationDate);
            vIndicator = view.findViewById(R.id.vIndicator);
            cardView = view.findViewById(R.id.cardView);
            view.findViewById(R.id.tvMarkAsRead).setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // markAsRead is true only for the mark-as-read control; a tap elsewhere on the row
            // passes false. The callback is called without a null check, so the adapter needs a
            // non-null OnCustomClick.
            onCustomClick.onCustomClick(position, v.getId() == R.id.tvMarkAsRead);
        }
    }

    public interface OnCustomClick {
        void onCustomClick(int position, boolean markAsRead);
    }

}
