package com.payment.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.y_2;
import androidx.recyclerview.widget.RecyclerView;

import com.config.AppResourceIds;

import java.util.ArrayList;

/**
 * Adapter for the subscription history cards; every row uses one view type and one layout, and the
 * list instance passed in is the one read from.
 */
public class SubscribeCardAdapter extends RecyclerView.Adapter {

    private ArrayList items;
    private Activity activity;

    public SubscribeCardAdapter(Activity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubscribeCardViewHolder) {
            SubscribeCardViewHolder itm = (SubscribeCardViewHolder) holder;
            // The item at this position is passed on but never reaches the holder, since bind
            // always receives null.
            y_2.a(items.get(position));
            itm.bind(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                AppResourceIds.layout.layout_card_pmt_my_subscribe, parent, false);

        return new SubscribeCardViewHolder(v);
    }

    private class SubscribeCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView purchaseDateView, statusView, amountView, transactionIdView, expireDateView;
        TextView renewView;

        public SubscribeCardViewHolder(View itemView) {
            super(itemView);
            expireDateView = itemView.findViewById(AppResourceIds.id.pmt_tv_my_subscribe_expire_date);
            transactionIdView = itemView.findViewById(AppResourceIds.id.pmt_tv_my_subscribe_transaction_id);
            amountView = itemView.findViewById(AppResourceIds.id.pmt_tv_my_subscribe_transaction_amount);
            statusView = itemView.findViewById(AppResourceIds.id.pmt_tv_my_subscribe_transaction_status);
            purchaseDateView = itemView.findViewById(AppResourceIds.id.pmt_tv_my_subscribe_purchase_date);

            renewView = itemView.findViewById(AppResourceIds.id.pmt_tv_my_subscribe_renew);
            // Only the renew label is clickable; a tap on it opens the premium list.
            renewView.setOnClickListener(SubscribeCardViewHolder.this);
        }

        public void bind(com.payment.model.PMTPaymentMethodModel model) {
            // Every call throws, so binding any row ends in an exception.
            throw null;
        }


        @Override
        public void onClick(View v) {
            // The source string tags this launch for the premium screen.
            PaymentUtils.openPremiumList(activity, "renew_button_my_subscription");
        }
    }
}
