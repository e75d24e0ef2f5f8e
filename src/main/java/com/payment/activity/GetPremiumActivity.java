/*
 * Presents a demo screen whose buttons each open one of the payment prompts of a
 * SubscribeDialogManager, or the user's subscription list. The manager is built once with the
 * "home_page" source and fills the card container during creation; every button handler delegates
 * to it, except the subscription button, which starts PMTMySubscriptionActivity.
 */
package com.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.config.AppResourceIds;
import com.payment.util.SubscribeDialogManager;

public class GetPremiumActivity extends androidx.appcompat.app.AppCompatActivity {

    private SubscribeDialogManager paymentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_get_premium);

        findViewById(AppResourceIds.id.bt_bottomSheet).setOnClickListener(v -> showBottomSheet());
        findViewById(AppResourceIds.id.bt_dialog).setOnClickListener(v -> showDialog());
        // The lambda reads paymentHelper only when clicked, so assigning the field a few lines
        // later is enough; the expire dialog is given null as its argument.
        findViewById(AppResourceIds.id.bt_dialog_expire).setOnClickListener(v -> paymentHelper.showExpireDialog(null));
        findViewById(AppResourceIds.id.bt_subscription).setOnClickListener(this::onSubscriptionClicked);
        findViewById(AppResourceIds.id.bt_dialog_user_cred).setOnClickListener(this::onUserCredClicked);

        paymentHelper = new SubscribeDialogManager(this, "home_page");

        paymentHelper.showCard(findViewById(AppResourceIds.id.rl_card));
    }

    private void onUserCredClicked(View view) {
        paymentHelper.showUserCredDialog();
    }

    private void showDialog() {
        paymentHelper.showDialog();
    }

    private void showBottomSheet() {
        paymentHelper.showBottomSheet();
    }

    private void onSubscriptionClicked(View view) {
        openMySubscription();
    }

    private void openMySubscription() {
        Intent intent = new Intent(this, PMTMySubscriptionActivity.class);
        startActivity(intent);
    }
}
