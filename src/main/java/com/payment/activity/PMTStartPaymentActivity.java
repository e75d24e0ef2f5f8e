/*
 * Runs one purchase of the plan passed in the "data" extra as a chain of network steps, showing
 * each step's name above a progress bar. It first makes sure the user's name, email and phone are
 * saved in PaymentPrefs, asking for them in a full-screen dialog if not. It then requests a token,
 * creates a payment, creates an order and prepares the payment order on the server, each step's
 * success callback starting the next. The final step reports whether the user is now subscribed
 * and closes the screen; errors from the later steps all end in PaymentFlowCallback.onError.
 */
package com.payment.activity;

import support.TokenRequestCallback;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.config.AppResourceIds;
import com.config.config.ConfigManager;
import com.helper.util.BaseUtil;
import com.payment.model.PMTBannerModel;
import com.payment.model.PMTExpiryModel;
import com.payment.model.PMTFeatureModel;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PaymentBaseHolder;
import com.payment.util.PaymentCallback;
import com.payment.util.PaymentChainListener;
import com.payment.util.PaymentPrefs;
import com.payment.util.PaymentUtils;

public class PMTStartPaymentActivity extends androidx.appcompat.app.AppCompatActivity implements PaymentChainListener {
    /**
     * Set from ConfigManager in initData; init then hands this activity to it through chainNext.
     */
    PaymentChainListener paymentCallback;
    private ProgressBar progressBar;
    private TextView titleView;
    PMTSubscribePlanModel plan;
    String source;
    /**
     * source and medium come from the intent, fall back to "default", and are sent with the final
     * server step.
     */
    String medium;
    /**
     * Always this activity; used as the context for prefs, toasts and the dialog.
     */
    private Activity hostActivity;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_pmt_start_payment);

        hostActivity = this;

        titleView = findViewById(AppResourceIds.id.pmt_tv_title);
        progressBar = findViewById(AppResourceIds.id.pmt_pb_start_payment);

        checkUserInfo();
    }

    /**
     * Any one missing detail opens the dialog. This runs again after the dialog is submitted and
     * after a phone error from the server, so a complete set of details restarts the flow through
     * init.
     */
    private void checkUserInfo() {
        if (TextUtils.isEmpty(PaymentPrefs.getUserName(hostActivity)) ||
                TextUtils.isEmpty(PaymentPrefs.getUserEmail(hostActivity)) ||
                TextUtils.isEmpty(PaymentPrefs.getUserPhoneNumber(hostActivity))) {
            showUserCredDialog();
        } else {
            init();
        }
    }

    private void init() {
        initData();

        // On a first run paymentCallback is still null when initData stops before reading it, so
        // chainNext is skipped; when it is reached, generateToken has already sent the token
        // request.
        if (paymentCallback != null) {
            paymentCallback.chainNext(this);
        }
    }

    private void initData() {
        try {
            if (getIntent().getSerializableExtra("data") == null) {
                PaymentUtils.showFetchError(this);
                finish();
            }

            plan = (PMTSubscribePlanModel) getIntent().getSerializableExtra("data");
            source = getIntent().getStringExtra("source");
            medium = getIntent().getStringExtra("medium");

            if (TextUtils.isEmpty(source)) {
                source = "default";
            }

            if (TextUtils.isEmpty(medium)) {
                medium = "default";
            }

            if (plan == null) {
                PaymentUtils.showFetchError(this);
                finish();
                return;
            } else if (ConfigManager.getInstance() == null || ConfigManager.getInstance().getPmtInstamojoPaymentCallback() == null) {
                BaseUtil.showToast(hostActivity, "Error in initializing. Please restart app.");
                finish();
                return;
            }

            paymentCallback = ConfigManager.getConfigManager().getPmtInstamojoPaymentCallback();

            generateToken();
        } catch (Exception e) {
            // Any failure while reading the extras closes the screen with the fetch error.
            e.printStackTrace();
            PaymentUtils.showFetchError(this);
            finish();
        }
    }

    private void generateToken() {
        showProgressBar();
        showStatus("Generate Token");
        PMTNetworkApi api = PMTNetworkApi.getSharedInstance();
        // The callback keeps this activity and the api; onTokenReceived below is the static entry
        // that moves a given activity on to payment creation.
        api.requestToken(this, new TokenRequestCallback(this, api));
    }

    public static void onTokenReceived(PMTStartPaymentActivity activity, PMTNetworkApi api, PMTExpiryModel model) {
        activity.startPaymentRequest(api, model);
    }

    static Activity getHostActivity(PMTStartPaymentActivity activity) {
        return activity.hostActivity;
    }

    // no order data is kept, so there is never any to return
    static PaymentBaseHolder getOrderData(PMTStartPaymentActivity activity) {
        return null;
    }

    // the payment result is not kept
    static void applyPaymentResult(PMTStartPaymentActivity activity, PMTBannerModel model) {
    }

    // the order data is not kept
    static void setOrderData(PMTStartPaymentActivity activity, PaymentBaseHolder data) {
    }

    static void showServerError(PMTStartPaymentActivity activity, String message) {
        activity.showErrorToast(message);
    }

    static void updateStatus(PMTStartPaymentActivity activity, String message) {
        activity.showStatus(message);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void startPaymentRequest(PMTNetworkApi api, PMTExpiryModel model) {
        Log.e("PaymentProcess", "callTokenAPI success");
        showStatus("Create Payment Id");

        PaymentCallback callback = new PaymentFlowCallback(this, api);

        // PaymentFlowCallback receives the outcome of createPayment and drives the remaining
        // steps.
        api.createPayment(this, plan, callback);
    }

    private void showStatus(String message) {
        Log.e("PaymentProcess", message);
        // Posted to the UI thread so callers on any thread can report progress.
        runOnUiThread(() -> setStatusText(message));
    }

    private void setStatusText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void showUserCredDialog() {
        try {
            dialog = new Dialog(hostActivity, AppResourceIds.style.DialogThemeFullScreen);
            dialog.setContentView(AppResourceIds.layout.layout_pmt_dlg_user_cred);

            View dialogView = dialog.findViewById(AppResourceIds.id.ll_pmt_dialog_user_cred);

            String userName = PaymentPrefs.getUserName(hostActivity);
            String userEmail = PaymentPrefs.getUserEmail(hostActivity);
            String phone = PaymentPrefs.getUserPhoneNumber(hostActivity);

            EditText editTextName = dialogView.findViewById(AppResourceIds.id.pmt_dlg_et_name);
            // A saved name is shown read-only; only empty fields stay editable, and the same holds
            // for email and phone below.
            if (!TextUtils.isEmpty(userName)) {
                editTextName.setText(userName);
                editTextName.setEnabled(false);
                editTextName.setKeyListener(null);
            }

            EditText editTextEmail = dialogView.findViewById(AppResourceIds.id.pmt_dlg_et_email);
            if (!TextUtils.isEmpty(userEmail)) {
                editTextEmail.setText(userEmail);
                editTextEmail.setEnabled(false);
                editTextEmail.setKeyListener(null);
            }

            EditText editTextMobile = dialogView.findViewById(AppResourceIds.id.pmt_dlg_et_number);
            if (!TextUtils.isEmpty(phone)) {
                editTextMobile.setText(phone);
                editTextMobile.setEnabled(false);
                editTextMobile.setKeyListener(null);
            }

            View textViewCancel = dialogView.findViewById(AppResourceIds.id.tv_pmt_dialog_payment_cancel);
            textViewCancel.setOnClickListener(this::onCancelClicked);

            View textViewAction = dialogView.findViewById(AppResourceIds.id.tv_pmt_dialog_payment_action);
            textViewAction.setOnClickListener((view) -> onSubmitClicked(editTextName, editTextEmail, editTextMobile, view));

            // Not cancelable, so the user leaves only through Cancel, which closes the whole
            // activity, or through a valid submit.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onSubmitClicked(EditText editTextName, EditText editTextEmail, EditText editTextMobile, View view) {
        try {
            // Checks run in the order name, email, phone present, phone valid, and the first
            // failure shows that field's own hint as the toast. For an invalid number the hint's
            // "your" becomes "valid", so a hint like "Enter your mobile number" reads "Enter valid
            // mobile number".
            if (TextUtils.isEmpty(editTextName.getText())) {
                BaseUtil.showToast(hostActivity, editTextName.getHint().toString());
            } else if (TextUtils.isEmpty(editTextEmail.getText())) {
                BaseUtil.showToast(hostActivity, editTextEmail.getHint().toString());
            } else if (TextUtils.isEmpty(editTextMobile.getText())) {
                BaseUtil.showToast(hostActivity, editTextMobile.getHint().toString());
            } else if (!PaymentUtils.isValidPhoneNumber(editTextMobile.getText().toString())) {
                BaseUtil.showToast(hostActivity, editTextMobile.getHint().toString().replace("your", "valid"));
            } else {
                // Values are trimmed before saving; the phone goes through setUserPhoneVerified,
                // the same setter showErrorToast uses to clear it.
                PaymentPrefs.setUserName(hostActivity, editTextName.getText().toString().trim());
                PaymentPrefs.setUserEmail(hostActivity, editTextEmail.getText().toString().trim());
                PaymentPrefs.setUserPhoneVerified(hostActivity, editTextMobile.getText().toString().trim());

                // With all three details saved this re-enters init, starting the token request
                // while the dialog is still up; the dialog is dismissed right after.
                checkUserInfo();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onCancelClicked(View view) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (hostActivity != null) {
                hostActivity.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showErrorToast(String message) {
        // Only messages with an "@@" separator are handled, and the part after the first separator
        // is the text shown. For "phone@@Number not valid" the toast says "Number not valid"; a
        // message without "@@" yields one part and nothing happens.
        String[] splits = message.split("@@");
        if (splits.length < 2) {
            return;
        }

        // clear prev phone no
        PaymentPrefs.setUserPhoneVerified(hostActivity, "");

        // With the phone cleared, checkUserInfo reopens the dialog with the phone field editable
        // while saved name and email stay locked.
        runOnUiThread(() -> {
            checkUserInfo();
            BaseUtil.showToast(hostActivity, splits[1]);
        });
    }

    /**
     * Text shown by PaymentFlowCallback.onError for every error that isn't a phone error.
     */
    String errorMessage = "Error from the server, please try later.";

    /**
     * Drives the steps after payment creation: createOrder, then updateServer via
     * OrderCreatedCallback, then handleToken via TokenSavedCallback. It is also the shared error
     * handler that the other two callbacks forward to.
     */
    private static class PaymentFlowCallback implements PaymentCallback {
        final PMTStartPaymentActivity owner;
        final PMTNetworkApi api;

        PaymentFlowCallback(PMTStartPaymentActivity owner, PMTNetworkApi api) {
            this.owner = owner;
            this.api = api;
        }

        @Override
        public void onSuccess(Object data) {
            // The payment data is not read; success just moves on to order creation with no order
            // data.
            createOrder(null);
        }

        public static void forwardToken(PaymentFlowCallback callback, PMTFeatureModel model) {
            callback.handleToken(model);
        }

        // the last step: the server knows how the payment ended
        private void handleToken(PMTFeatureModel model) {
            // The message comes from the subscribed flag in PaymentPrefs, not from the callback
            // data, and the screen closes whichever it shows.
            BaseUtil.showToast(owner, PaymentPrefs.isUserSubscribed(owner) ? "Payment successful" : "Payment not completed");
            owner.finish();
        }

        public void createOrder(PaymentBaseHolder baseData) {
            PMTStartPaymentActivity.setOrderData(owner, baseData);
            PMTStartPaymentActivity.updateStatus(owner, "Create Order ID");
            PMTNetworkApi api = this.api;
            Activity hostRef = PMTStartPaymentActivity.getHostActivity(owner);
            PaymentBaseHolder orderData = PMTStartPaymentActivity.getOrderData(owner);
            api.createOrder(hostRef, null, new OrderCreatedCallback(this, api));
        }

        @Override
        public void onError(Exception ex) {
            // The interface's default handling runs before the message is inspected.
            PaymentCallback.super.onError(ex);
            String message = ex.getMessage();
            // Errors starting with "phone" and holding "@@" reopen the details dialog; all others
            // show a general message and close the screen.
            if (message != null && message.startsWith("phone") && message.contains("@@")) {
                PMTStartPaymentActivity.showServerError(owner, message);
            } else {
                owner.runOnUiThread(() -> {
                    BaseUtil.showToast(owner, owner.errorMessage);
                    owner.finish();
                });
            }
        }

        private void updateServer(PMTNetworkApi api, PMTBannerModel model) {
            PMTStartPaymentActivity.applyPaymentResult(owner, model);
            PMTStartPaymentActivity.updateStatus(owner, "Update server");
            Activity hostRef = PMTStartPaymentActivity.getHostActivity(owner);
            PMTSubscribePlanModel planRef = owner.plan;
            String srcRef = owner.source;
            String mediumRef = owner.medium;
            PaymentBaseHolder data = PMTStartPaymentActivity.getOrderData(owner);
            // Sends the plan with the source and medium taken from the intent; TokenSavedCallback
            // then ends the flow through handleToken.
            api.preparePaymentOrder(data, hostRef, planRef, srcRef, mediumRef, new TokenSavedCallback(this));
        }

        public static void forwardUpdate(PaymentFlowCallback callback, PMTNetworkApi api, PMTBannerModel bannerModel) {
            callback.updateServer(api, bannerModel);
        }
    }

    /**
     * Step callback for order creation; the banner model from the response is not passed on, so
     * updateServer receives null, and failures go to the shared onError.
     */
    private static final class OrderCreatedCallback implements PaymentCallback {
        public final PaymentFlowCallback callback;
        public final PMTNetworkApi api;

        public OrderCreatedCallback(PaymentFlowCallback callback, PMTNetworkApi api) {
            this.callback = callback;
            this.api = api;
        }

        @Override
        public void onSuccess(Object bannerModel) {
            PaymentFlowCallback.forwardUpdate(callback, api, null);
        }

        @Override
        public void onError(Exception e) {
            callback.onError(e);
        }

    }

    /**
     * Step callback for preparePaymentOrder; success ends the flow through handleToken with a null
     * model, and failure goes to the shared onError.
     */
    private static final class TokenSavedCallback implements PaymentCallback {
        public final PaymentFlowCallback callback;

        public TokenSavedCallback(PaymentFlowCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object object) {
            PaymentFlowCallback.forwardToken(callback, null);
        }

        @Override
        public void onError(Exception e) {
            callback.onError(e);
        }

    }
}
