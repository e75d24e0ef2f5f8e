/*
 * RecyclerView adapter that draws each plan of a PMTSubscribePlanDataModel as a card and tracks
 * which plan is chosen. The choice is kept in two places that clicks keep in step:
 * selectedPosition here, and each plan's selected flag, which bind reads to colour the card. A
 * click clears the old plan's flag, sets the new one and notifies both rows, so RecyclerView
 * rebinds only those two cards. SubscribeDialogManager reads getSelectedPosition to pick the plan
 * that goes to payment.
 */
package com.payment.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.config.AppResourceIds;
import com.helper.util.BaseUtil;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;

public class PMTPriceAdapter extends RecyclerView.Adapter {


    private Activity activity;
    private PMTSubscribePlanDataModel planDataModel;

    /**
     * -1 means nothing is chosen. It stays -1 until a plan arrives flagged as selected or the user
     * taps a card.
     */
    private int selectedPosition = -1;


    public PMTPriceAdapter(Activity activity, PMTSubscribePlanDataModel dataModel) {
        this.planDataModel = dataModel;
        this.activity = activity;
        // The plan list must not be null. If several plans arrive flagged, the last one wins:
        // flags of false, true, true on rows 0, 1, 2 give 2.
        for (int i = 0; i < dataModel.getSubscribePlanModels().size(); i++) {
            if (dataModel.getSubscribePlanModels().get(i).isSelected()) {
                selectedPosition = i;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return planDataModel.getSubscribePlanModels().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PriceViewHolder) {
            ((PriceViewHolder) holder).bind(planDataModel.getSubscribePlanModels().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the card itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.layout.layout_card_pmt_plan_price, parent, false);
        return new PriceViewHolder(v);
    }

    private class PriceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView cardItem, cardTag;
        private TextView titleMonth, priceMonthly, price2, planPrice, tagText;
        private ImageView checkIcon;

        public PriceViewHolder(View itemView) {
            super(itemView);
            cardItem = itemView.findViewById(AppResourceIds.id.pmt_cv_price_item);
            cardTag = itemView.findViewById(AppResourceIds.id.pmt_cv_price_item_tag);
            titleMonth = itemView.findViewById(AppResourceIds.id.tv_pmt_title_month);
            priceMonthly = itemView.findViewById(AppResourceIds.id.tv_pmt_title_price_monthly);
            price2 = itemView.findViewById(AppResourceIds.id.tv_pmt_title_price_2);
            planPrice = itemView.findViewById(AppResourceIds.id.tv_pmt_title_plan_price);
            tagText = itemView.findViewById(AppResourceIds.id.tv_pmt_price_item_tag);
            checkIcon = itemView.findViewById(AppResourceIds.id.iv_pmt_price_plan_check);

            cardItem.setOnClickListener(this);
        }


        private void bindTexts(PMTSubscribePlanModel data) {
            titleMonth.setText(data.getTitle());
            priceMonthly.setText(data.getPriceMonthly() + "");
            planPrice.setText("₹" + data.getPriceTotal() + " INR. One time Payment");
        }

        private void bindSelectionState(PMTSubscribePlanModel data) {
            // Color.parseColor throws IllegalArgumentException unless the resource value is a
            // colour string such as #RRGGBB.
            int colorPrimary = Color.parseColor(BaseUtil.getColorValue(activity, AppResourceIds.color.pmt_black_title_card));
            int colorWhite = Color.WHITE;
            int cardBgColor = colorWhite;
            int titleTextColor = colorPrimary;

            // A chosen card inverts the scheme, with a dark background, white text and the green
            // tick; every other card is white with dark text.
            if (data.isSelected()) {
                cardBgColor = colorPrimary;
                titleTextColor = colorWhite;

                checkIcon.setImageResource(AppResourceIds.drawable.ic_pmt_green_tick);
            } else {
                // The tick is painted over with white rather than left alone, because a recycled
                // holder may still show it from a previously chosen row.
                checkIcon.setImageDrawable(new ColorDrawable(Color.WHITE));
            }

            cardItem.setCardBackgroundColor(cardBgColor);
            titleMonth.setTextColor(titleTextColor);
            priceMonthly.setTextColor(titleTextColor);
            price2.setTextColor(titleTextColor);
            planPrice.setTextColor(titleTextColor);


            // Visibility is set in both branches because a recycled card may still carry the other
            // state from the last row it showed.
            if (TextUtils.isEmpty(data.getTag1())) {
                cardTag.setVisibility(View.GONE);
            } else {
                cardTag.setVisibility(View.VISIBLE);
                tagText.setText(data.getTag1());
            }
        }

        public void bind(PMTSubscribePlanModel data) {
            bindSelectionState(data);
            bindTexts(data);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is the position of a holder whose row is being removed or has not been
            // laid out.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (getAdapterPosition() > planDataModel.getSubscribePlanModels().size()) {
                return;
            }

            // Unflag and redraw the old card first; skipping this step would leave two cards
            // highlighted.
            if (selectedPosition >= 0) {
                planDataModel.getSubscribePlanModels().get(selectedPosition).setSelected(0);
                notifyItemChanged(selectedPosition);
            }

            // Tapping the card that is already chosen clears and then resets the same row, so it
            // stays chosen.
            selectedPosition = getAdapterPosition();
            planDataModel.getSubscribePlanModels().get(selectedPosition).setSelected(1);
            notifyItemChanged(selectedPosition);
        }
    }
}
