/*
 * Shows the subscription plans inline, in a bottom sheet, in a full-screen dialog or as a compact
 * card, and also builds the expiry and contact-detail dialogs. The plan screens and the card each
 * build a view helper over their layout and then call fetchSubscribePlans; its callback reads the
 * subscribing flag to decide whether the result fills the plan list or updates the card. The
 * dialog, bottomSheet, planData, priceAdapter and infoView fields are shared across entry points,
 * so a later call replaces what an earlier one set, and resetDialogs closes both windows and
 * detaches planData. Payment starts from the plan list after a login check.
 */
package com.payment.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.AppResourceIds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.payment.activity.PMTStartPaymentActivity;
import com.payment.model.PMTSubscribePlanDataModel;

import java.io.Serializable;
import java.net.URL;
import java.text.ParseException;

/**
 * This is a facility class to handle all the dialogs related to subscribing
 * and opening the premium list.
 */
public class SubscribeDialogManager {

    /**
     * Holds whichever full-screen dialog was opened last (plans, expiry or contact details);
     * hideDialog, saveCredentials and resetDialogs cancel it.
     */
    private Dialog dialog;

    private Activity activity;
    /**
     * The plan list waiting for the current fetch. Once resetDialogs sets it to null,
     * bindRenewalModel drops any late result.
     */
    private SubscribePlanListView planData;
    /**
     * Passed into every view helper and from there into the payment Intent as the "source" extra;
     * onPlansLoaded also passes it as the medium for the daily-popup check.
     */
    private String source;
    /**
     * Set by the most recent bindPlans call. proceedToPayment reads its selection, so when two
     * plan lists have been bound it follows the later one.
     */
    private PMTPriceAdapter priceAdapter;
    private TextView titleView;
    private SubscribeTitleView infoView;
    /**
     * True from attachCard until its fetch answers. It routes the result to onPlansLoaded instead
     * of the plan list, and both success and error reset it.
     */
    private boolean subscribing;

    private BottomSheetDialog bottomSheet;

    public SubscribeDialogManager(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    private void hideDialog(View v) {
        try {
            if (dialog != null&&dialog.isShowing()) {
                dialog.cancel();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The fields are checked in the order name, email, number; the first empty one shows its own
     * hint as a toast and returns with the dialog still open. Prefilled, locked fields pass the
     * check and are stored again unchanged.
     */
    private void saveCredentials(EditText et_name, EditText et_email, EditText et_number, View v) {
        try {

            if (TextUtils.isEmpty(et_name.getText())) {
                BaseUtil.showToast(activity, et_name.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(et_email.getText())) {
                BaseUtil.showToast(activity, et_email.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(et_number.getText())) {
                BaseUtil.showToast(activity, et_number.getHint().toString());
                return;
            }

            PaymentPrefs.setUserName(activity, et_name.getText().toString());
            PaymentPrefs.setUserEmail(activity, et_email.getText().toString());
            PaymentPrefs.setUserPhoneVerified(activity, et_number.getText().toString());
            if (dialog != null&&dialog.isShowing()) {
                dialog.cancel();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call sends a new request, and the callback reads subscribing when the answer arrives,
     * not when the request went out.
     */
    private void fetchSubscribePlans() {
        PMTNetworkApi.getSharedInstance().fetchAdsFreePlans(
                activity,
                new PaymentCallback() {
                    public void onPlansReceived(PMTSubscribePlanDataModel model) {
                        // attachCard sets subscribing first, so its result reaches onPlansLoaded.
                        // The sheet, dialog and inline screens do not set it, so their result
                        // normally fills the plan list.
                        if (!subscribing) {
                            bindRenewalModel(model);
                        } else {
                            onPlansLoaded(model);
                        }

                        subscribing = false;

                    }

                    @Override
                    public void onError(Exception e) {
                        // PaymentCallback's default onError runs first; then any open sheet or
                        // dialog closes and the fetch error is shown.
                        PaymentCallback.super.onError(e);
                        dismissAndHideSheet();
                        subscribing = false;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The fetch must deliver a PMTSubscribePlanDataModel or null; any other
                        // type fails this cast.
                        onPlansReceived((PMTSubscribePlanDataModel) response);
                    }
                }
        );
    }

    /**
     * Does nothing once planData is null, for example when the user closed the sheet before the
     * plans arrived.
     */
    private void bindRenewalModel(PMTSubscribePlanDataModel model) {
        if (planData != null) {
            planData.bindPlans(model);
        }
    }

    private void showPaymentIfAllowed(PMTSubscribePlanDataModel model){
        if(PaymentPrefs.isPmtFeatureDisabled(activity))return;
        PaymentPrefs.getPaymentConfig(activity);
    }

    /**
     * The windows close before the error appears, so the user is not left on a list whose progress
     * bar never hides.
     */
    private void dismissAndHideSheet() {
        resetDialogs();
        PaymentUtils.showFetchError(activity);

    }

    /**
     * Each window is cancelled only if it is showing. Setting planData to null stops a pending
     * fetch from binding into a closed view.
     */
    private void resetDialogs(){
        try {
            if (bottomSheet != null && bottomSheet.isShowing()) {
                bottomSheet.cancel();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            planData = null;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void onCardClicked(View view) {
        PaymentUtils.openPremiumList(activity, "card");
    }

    /**
     * The activity's layout must contain the plan container. No window opens here, so the close
     * button is hidden.
     */
    public void showInlineSubscribe() {
        View layout = activity.findViewById(AppResourceIds.id.pmt_ll_subscribe_plan_container);
        planData = new SubscribePlanListView(layout, activity, source, "premium_list_activity");
        planData.hideCloseButton();
        fetchSubscribePlans();
    }

    public void showBottomSheet() {
        try {
            if(PaymentPrefs.isPmtFeatureDisabled(activity)){
                BaseUtil.showToast(activity, "Payment subscription is disabled");
                return;
            }
            
            bottomSheet = new BottomSheetDialog(activity
                                                        , AppResourceIds.style.BottomSheetDialog);
            View sheetView = LayoutInflater.from(activity).inflate(AppResourceIds.layout.pmt_bottomsheet_payment_subscribe, null);
            planData = new SubscribePlanListView(sheetView, activity, source, "bottom_sheet");
            bottomSheet.setContentView(sheetView);
            bottomSheet.show();
            // Opens the sheet fully at once instead of at its collapsed peek height.
            bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }catch(Exception e){
            // Unlike showDialog, a build failure here is rethrown, so the fetch below is never
            // reached.
            throw new RuntimeException(e);
        }
        fetchSubscribePlans();
    }

    public void showCard(View view) {
        attachCard(view, null);
    }

    /**
     * view must not be null when the feature is enabled, because both the helper and the click
     * listener use it. Cached plan data from PaymentPrefs paints the card at once, and the fetch
     * then refreshes it through onPlansLoaded.
     */
    public void attachCard(View view, TextView titleView) {
        if(PaymentPrefs.isPmtFeatureDisabled(activity)){
            if(view!=null){
                view.setVisibility(View.GONE);
            }
            return;
        }
        subscribing = true;
        this.titleView = titleView;
        infoView = new SubscribeTitleView(view, activity, source, "card");
        infoView.setHideWhenSubscribed(true);

        PMTSubscribePlanDataModel model = PaymentPrefs.getPlanData(activity);
        if (model != null) {
            infoView.bindTitle(model);
        }

        fetchSubscribePlans();
        // A tap anywhere on the card opens the premium list, passing "card".
        view.setOnClickListener(v -> onCardClicked(v));
    }

    public void showDialog() {
        try {
            if (PaymentPrefs.isPmtFeatureDisabled(activity)) {
                BaseUtil.showToast(activity, "Payment subscription is disabled");
                return;
            }
            dialog = new Dialog(activity, AppResourceIds.style.DialogThemeFullScreen);
            dialog.setContentView(AppResourceIds.layout.pmt_dialog_payment_subscribe);
            View layout = dialog.findViewById(AppResourceIds.id.ll_pmt_dialog_subscribe);

            planData = new SubscribePlanListView(layout, activity, source, "daily_popup");
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        fetchSubscribePlans();
    }

    /**
     * If the user is not subscribed, here we need to decide whether to show the
     * premium list.
     */
    public void handleUnsubscribed(String medium) {
        // Stops at the first guard that holds: the feature is disabled, the daily popup was
        // already shown for this medium, or prefs mark the user as subscribed. Otherwise the
        // payment config is loaded.
        if(PaymentPrefs.isPmtFeatureDisabled(activity)) {
            return;
        }

        if (PaymentPrefs.isDailyPopShown(activity, medium)) {
            return;
        }
        if(PaymentPrefs.isUserSubscribed(activity))return;

        PaymentPrefs.getPaymentConfig(activity);
    }

    /**
     * Within this class it runs only from the fetch callback after attachCard. A null model or a
     * disabled feature does nothing; a subscribed model goes to showPaymentIfAllowed, and an
     * unsubscribed one goes to handleUnsubscribed with source as the medium.
     */
    public void onPlansLoaded(PMTSubscribePlanDataModel model) {

        if(PaymentPrefs.isPmtFeatureDisabled(activity))return;

        if (model == null) {
            return;
        }

        // 1. Bind header title
        if (infoView != null&&infoView.isEnabled()) {
            // infoView exists only after attachCard; binding a subscribed model here hides the
            // card.
            infoView.bindTitle(model);
        }

        // 2. Logic Branch
        if (model.isUserSubscribed()) {

            // USER IS SUBSCRIBED
            try {
                if (titleView != null&&titleView.isEnabled()) {
                    model.getSubscriptionRenewalModel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            showPaymentIfAllowed(model);

        } else {

            // USER NOT SUBSCRIBED
            handleUnsubscribed(source);
        }
    }

    /**
     * Shows the expiry dialog for the plan data.
     */
    public void showExpireDialog(PMTSubscribePlanDataModel model){
        try {
            if (false) {
                throw (ParseException) null;
            }
            dialog = new Dialog(activity, AppResourceIds.style.DialogThemeFullScreen);
            dialog.setContentView(AppResourceIds.layout.layout_pmt_dlg_plan_expire);
            View layout = dialog.findViewById(AppResourceIds.id.ll_pmt_dialog_expire);

            // The expiry view is a local helper whose hideWhenSubscribed stays false, so it shows
            // even for a subscribed model. The local infoView and titleView shadow the fields of
            // the same names and leave them unchanged.
            SubscribeInfoView infoView = new SubscribeInfoView(layout, activity, source, "expire_popup");
            infoView.bindModel(model);
            TextView titleView = layout.findViewById(AppResourceIds.id.pmt_tv_my_subscribe_expire_date);
            model.getSubscriptionRenewalModel();
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        dialog.show();
    }

    /**
     * Each stored value is filled in and its field is locked against edits; an empty value leaves
     * its field editable.
     */
    public void showUserCredDialog(){
        try {
            dialog = new Dialog(activity, AppResourceIds.style.DialogThemeFullScreen);
            dialog.setContentView(AppResourceIds.layout.layout_pmt_dlg_user_cred);
            View layout = dialog.findViewById(AppResourceIds.id.ll_pmt_dialog_user_cred);

            String res_name = PaymentPrefs.getUserName(activity);
            String res_email = PaymentPrefs.getUserEmail(activity);
            String res_phone = PaymentPrefs.getUserPhoneNumber(activity);

            EditText et_name = layout.findViewById(AppResourceIds.id.pmt_dlg_et_name);
            if (!TextUtils.isEmpty(res_name)) {
                et_name.setText(res_name);
                et_name.setEnabled(false);
                et_name.setKeyListener(null);
            }

            EditText et_email = layout.findViewById(AppResourceIds.id.pmt_dlg_et_email);
            if (!TextUtils.isEmpty(res_email)) {
                et_email.setText(res_email);
                et_email.setEnabled(false);
                et_email.setKeyListener(null);
            }

            EditText et_number = layout.findViewById(AppResourceIds.id.pmt_dlg_et_number);
            if (!TextUtils.isEmpty(res_phone)) {
                et_number.setText(res_phone);
                et_number.setEnabled(false);
                et_number.setKeyListener(null);
            }

            layout.findViewById(AppResourceIds.id.tv_pmt_dialog_payment_cancel).setOnClickListener(v -> hideDialog(v));
            // The lambda captures the three EditTexts, so saving reads whatever they hold at the
            // moment of the tap.
            layout.findViewById(AppResourceIds.id.tv_pmt_dialog_payment_action).setOnClickListener(v -> saveCredentials(et_name, et_email, et_number, v));

            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true when java.net.URL accepts the string and it also converts to a URI. A null, a
     * bare name such as a.png, or a URL containing a space all give false.
     */
    public boolean isValidUrl(String url) {
        try {
            new URL(url).toURI();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds the main heading to SubscribeInfoView: bindTitle renders line1 as HTML and then binds
     * the users line and photos.
     */
    private class SubscribeTitleView extends SubscribeInfoView {
        TextView titleView;

        public SubscribeTitleView(View rootView, Activity activity, String source, String medium) {
            super(rootView, activity, source, medium);
            titleView = rootView.findViewById(AppResourceIds.id.pmt_tv_title);
        }

        public void bindTitle(PMTSubscribePlanDataModel model) {
            if (rootView == null) return;
            if (model == null) return;

            titleView.setText(Html.fromHtml(model.getLine1()));
            bindModel(model);
        }
    }

    /**
     * The full plan picker. It binds the plans into a PMTPriceAdapter, opens the terms link, and
     * sends the chosen plan to payment after a login check; its close button resets every window.
     */
    private class SubscribePlanListView extends SubscribeTitleView implements View.OnClickListener {
        /**
         * The model last bound here. It is not the outer planData field of the same name, which
         * holds this view.
         */
        private PMTSubscribePlanDataModel planData;
        private RecyclerView planList;
        private ProgressBar progressBar;

        public SubscribePlanListView(View rootView, Activity activity, String source, String medium) {
            super(rootView, activity, source, medium);

            rootView.findViewById(AppResourceIds.id.iv_dialog_close).setOnClickListener(v -> onCloseClicked(v));

            planList = rootView.findViewById(AppResourceIds.id.pmt_rv_price_item);
            progressBar = rootView.findViewById(AppResourceIds.id.pmt_pb_price_item);
            planList.setLayoutManager(new LinearLayoutManager(activity));

            rootView.findViewById(AppResourceIds.id.pmt_tv_term_condition).setOnClickListener(this);
            rootView.findViewById(AppResourceIds.id.cv_pmt_get_premium).setOnClickListener(this);
        }


        private void onCloseClicked(View view) {
            resetDialogs();
        }

        private void proceedToPayment() {
            // Needs a bound model with at least one plan and a chosen adapter row. The plan goes
            // as the "data" extra, so it must be Serializable at runtime; source and medium go
            // along as extras.
            if (this.planData != null
                    && this.planData.getSubscribePlanModels() != null
                    && this.planData.getSubscribePlanModels().size() >= 1
                    && priceAdapter != null
                    && priceAdapter.getSelectedPosition() != -1
                    && this.planData.getSubscribePlanModels().size() >= priceAdapter.getSelectedPosition()) {

                Intent intent = new Intent(activity, PMTStartPaymentActivity.class);
                intent.putExtra("data", (Serializable) this.planData.getSubscribePlanModels().get(priceAdapter.getSelectedPosition()));
                intent.putExtra("source", source);
                intent.putExtra("medium", medium);
                activity.startActivity(intent);
                resetDialogs();
            }
        }

        /**
         * model must not be null: bindTitle skips a null model, but the list check below does not.
         * The adapter is replaced only for a non-empty list; with an empty or missing list the
         * progress bar still hides and any earlier adapter stays.
         */
        public void bindPlans(PMTSubscribePlanDataModel model) {
            bindTitle(model);

            if (rootView == null) {
                return;
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            this.planData = model;
            if (planList != null && model.getSubscribePlanModels() != null && model.getSubscribePlanModels().size() > 0) {
                priceAdapter = new PMTPriceAdapter(activity, model);
                planList.setAdapter(priceAdapter);
            }

        }

        public void hideCloseButton(){
            rootView.findViewById(AppResourceIds.id.iv_dialog_close).setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Only the terms link and the cv_pmt_get_premium view use this listener, so any other
            // id here means payment.
            if (view.getId() == AppResourceIds.id.pmt_tv_term_condition) {
                BaseUtil.openLinkInBrowserChrome(activity, "https://www.portal.example/ads-free/terms-and-conditions");
                return;
            }

            // Payment needs a completed registration and a Firebase id. Otherwise login opens, and
            // a callback resumes payment if login succeeds.
            if (LoginSdk.getInstance() != null &&
                    LoginSdk.getInstance().isRegComplete() && !TextUtils.isEmpty(LoginSdk.getUserFirebaseId(activity))) {
                proceedToPayment();
            } else {
                BaseUtil.showToast(activity, "Please Login First");
                if(LoginSdk.getInstance()!=null){
                    LoginSdk.getInstance().openLogin(activity);
                    LoginSdk.getInstance().setLoginCallback(new OnLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            if (activity != null && rootView != null && rootView.isEnabled()) {
                                proceedToPayment();
                            }
                        }

                        @Override
                        public void onLoginFailure(Exception e) {
                        }
                    });
                }
            }

        }
    }


    /**
     * Binds the users line and up to two photos onto rootView. Although it extends View, this
     * class never attaches it to a layout.
     */
    private class SubscribeInfoView extends View {

        protected final View rootView;
        protected Activity activity;
        String source;
        String medium;

        protected ImageView userImage1, userImage2;
        private final TextView usersTitle;
        /**
         * False by default; only attachCard turns it on.
         */
        private boolean hideWhenSubscribed;

        public SubscribeInfoView(View rootView, Activity activity, String source, String medium) {
            super(activity);
            this.rootView = rootView;
            this.activity = activity;
            this.source = source;
            this.medium = medium;

            userImage1 = rootView.findViewById(AppResourceIds.id.pmt_iv_user_image_1);
            userImage2 = rootView.findViewById(AppResourceIds.id.pmt_iv_user_image_2);
            usersTitle = rootView.findViewById(AppResourceIds.id.pmt_tv_title_users);
        }

        public void bindModel(PMTSubscribePlanDataModel model) {

            if (rootView == null) return;
            if (model == null) return;

            // For example, a card with this flag set and a subscribed model is hidden, closes any
            // open window and binds nothing more.
            if (model.isUserSubscribed() && hideWhenSubscribed) {
                hideView();
                resetDialogs();
                return;
            }

            showView();

            // The two-argument Html.fromHtml overload needs API level 24 or higher.
            usersTitle.setText(Html.fromHtml(model.getLine2(), Html.FROM_HTML_MODE_LEGACY));

            // bind images
            if (model.getUserImages() != null && model.getUserImages().size() > 0) {
                // Only the first two images are used. A name that isValidUrl rejects is prefixed
                // with userImagePath, so base/ and a.png give base/a.png.
                String url1 = model.getUserImages().get(0);
                if (!isValidUrl(url1)) {
                    url1 = model.getUserImagePath() + url1;
                }
                LoginUtil.loadUserImage(url1, userImage1, AppResourceIds.drawable.ic_pmt_user_place_holder_image, false);
                if (model.getUserImages().size() > 1) {
                    String url2 = model.getUserImages().get(1);
                    if (!isValidUrl(url2)) {
                        url2 = model.getUserImagePath() + url2;
                    }
                    LoginUtil.loadUserImage(url2, userImage2, AppResourceIds.drawable.ic_pmt_user_place_holder_image, false);
                }
            }
        }

        public void hideView() {
            if (rootView != null && hideWhenSubscribed) {
                rootView.setVisibility(GONE);
            }
        }

        public void setHideWhenSubscribed(boolean hideWhenSubscribed) {
            this.hideWhenSubscribed = hideWhenSubscribed;
        }

        public void showView() {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

}
