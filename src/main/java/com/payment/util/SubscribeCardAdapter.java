/*
 * Shows past subscription purchases as cards in a RecyclerView, with one layout for every row.
 * onBindViewHolder casts each list item to PMTPaymentMethodModel and passes it to the holder's
 * bind, which fills five labelled text views. Each card's renew view opens the premium list
 * through PaymentUtils with a fixed source tag.
 */
package com.payment.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.AppResourceIds;

import java.util.ArrayList;

public class SubscribeCardAdapter extends RecyclerView.Adapter {

    /**
     * A raw list kept by reference. Every element must be a PMTPaymentMethodModel, or binding
     * throws ClassCastException.
     */
    private ArrayList items;
    /**
     * Used by the renew click handler to start the premium list activity.
     */
    private Activity activity;

    public SubscribeCardAdapter(Activity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this check passes for each row and only
        // guards the cast.
        if (holder instanceof SubscribeCardViewHolder) {
            SubscribeCardViewHolder itm = (SubscribeCardViewHolder) holder;
            itm.bind((com.payment.model.PMTPaymentMethodModel) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view, since RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                AppResourceIds.layout.layout_card_pmt_my_subscribe, parent, false);

        return new SubscribeCardViewHolder(v);
    }

    /**
     * A non-static inner class, so the click handler can reach the adapter's activity.
     */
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
            // Set once per holder rather than per bind, because the action does not depend on
            // which item is bound.
            renewView.setOnClickListener(SubscribeCardViewHolder.this);
        }

        public void bind(com.payment.model.PMTPaymentMethodModel model) {
            transactionIdView.setText("Transaction: " + model.getTransactionId());
            amountView.setText("Amount: \u20B9" + model.getAmount());
            statusView.setText("Status: " + model.getStatus());
            purchaseDateView.setText("Purchased: " + model.getPurchaseDate());
            expireDateView.setText("Valid till: " + model.getExpireDate());
        }


        @Override
        public void onClick(View v) {
            PaymentUtils.openPremiumList(activity, "renew_button_my_subscription");
        }
    }
}
