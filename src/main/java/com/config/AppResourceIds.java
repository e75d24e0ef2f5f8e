/*
 * Re-publishes a fixed set of resource ids under nested classes named like those of com.config.R,
 * so code can write AppResourceIds.layout.x and get exactly the int that R.layout.x holds. Every
 * field is a static final int initialised from the field of the same name and group in R. The
 * class has no methods and no state beyond these copies, so its only job is to keep the two names
 * pointing at one value.
 */
package com.config;

/**
 * Resource ids of the payment module, under the names its code uses; the same ids as com.config.R.
 */
public class AppResourceIds {

    /**
     * Layout ids, each read from the matching R.layout field. A layout added to the module can
     * only be reached through this class after a matching line is added here. A layout removed or
     * renamed in the resources makes this class fail to compile until its line is changed too.
     */
    public static final class layout {
        /**
         * Fields are kept in alphabetical order within each group. A new entry goes in its sorted
         * place, and its name must match the resource name exactly, since the right-hand side
         * names the R field directly.
         */
        public static final int activity_get_premium = com.config.R.layout.activity_get_premium;
        public static final int activity_pmt_my_subscription = com.config.R.layout.activity_pmt_my_subscription;
        public static final int activity_pmt_start_payment = com.config.R.layout.activity_pmt_start_payment;
        public static final int layout_card_pmt_my_subscribe = com.config.R.layout.layout_card_pmt_my_subscribe;
        public static final int layout_card_pmt_plan_price = com.config.R.layout.layout_card_pmt_plan_price;
        public static final int layout_pmt_dlg_plan_expire = com.config.R.layout.layout_pmt_dlg_plan_expire;
        public static final int layout_pmt_dlg_user_cred = com.config.R.layout.layout_pmt_dlg_user_cred;
        public static final int pmt_activity_premium_list = com.config.R.layout.pmt_activity_premium_list;
        public static final int pmt_bottomsheet_payment_subscribe = com.config.R.layout.pmt_bottomsheet_payment_subscribe;
        public static final int pmt_dialog_payment_subscribe = com.config.R.layout.pmt_dialog_payment_subscribe;
    }

    /**
     * View ids, mirrored one for one from R.id under identical names. Changing an id in a layout's
     * XML changes the R field it comes from, so the name here has to follow it.
     */
    public static final class id {
        public static final int bt_bottomSheet = com.config.R.id.bt_bottomSheet;
        public static final int bt_dialog = com.config.R.id.bt_dialog;
        public static final int bt_dialog_expire = com.config.R.id.bt_dialog_expire;
        public static final int bt_dialog_user_cred = com.config.R.id.bt_dialog_user_cred;
        public static final int bt_subscription = com.config.R.id.bt_subscription;
        public static final int cv_pmt_get_premium = com.config.R.id.cv_pmt_get_premium;
        public static final int iv_dialog_close = com.config.R.id.iv_dialog_close;
        public static final int iv_pmt_price_plan_check = com.config.R.id.iv_pmt_price_plan_check;
        public static final int ll_pmt_dialog_expire = com.config.R.id.ll_pmt_dialog_expire;
        public static final int ll_pmt_dialog_subscribe = com.config.R.id.ll_pmt_dialog_subscribe;
        public static final int ll_pmt_dialog_user_cred = com.config.R.id.ll_pmt_dialog_user_cred;
        /**
         * An id declared in more than one layout still has one R.id field, so it appears once here
         * and serves every layout that uses it.
         */
        public static final int pmt_cv_price_item = com.config.R.id.pmt_cv_price_item;
        public static final int pmt_cv_price_item_tag = com.config.R.id.pmt_cv_price_item_tag;
        public static final int pmt_dlg_et_email = com.config.R.id.pmt_dlg_et_email;
        public static final int pmt_dlg_et_name = com.config.R.id.pmt_dlg_et_name;
        public static final int pmt_dlg_et_number = com.config.R.id.pmt_dlg_et_number;
        public static final int pmt_iv_user_image_1 = com.config.R.id.pmt_iv_user_image_1;
        public static final int pmt_iv_user_image_2 = com.config.R.id.pmt_iv_user_image_2;
        public static final int pmt_ll_subscribe_current = com.config.R.id.pmt_ll_subscribe_current;
        public static final int pmt_ll_subscribe_history = com.config.R.id.pmt_ll_subscribe_history;
        public static final int pmt_ll_subscribe_plan_container = com.config.R.id.pmt_ll_subscribe_plan_container;
        public static final int pmt_pb_my_subscribe = com.config.R.id.pmt_pb_my_subscribe;
        public static final int pmt_pb_price_item = com.config.R.id.pmt_pb_price_item;
        public static final int pmt_pb_start_payment = com.config.R.id.pmt_pb_start_payment;
        public static final int pmt_rv_my_subscribe_current = com.config.R.id.pmt_rv_my_subscribe_current;
        public static final int pmt_rv_my_subscribe_item = com.config.R.id.pmt_rv_my_subscribe_item;
        public static final int pmt_rv_price_item = com.config.R.id.pmt_rv_price_item;
        public static final int pmt_tv_my_subscribe_expire_date = com.config.R.id.pmt_tv_my_subscribe_expire_date;
        public static final int pmt_tv_my_subscribe_purchase_date = com.config.R.id.pmt_tv_my_subscribe_purchase_date;
        public static final int pmt_tv_my_subscribe_renew = com.config.R.id.pmt_tv_my_subscribe_renew;
        public static final int pmt_tv_my_subscribe_status = com.config.R.id.pmt_tv_my_subscribe_status;
        public static final int pmt_tv_my_subscribe_transaction_amount = com.config.R.id.pmt_tv_my_subscribe_transaction_amount;
        public static final int pmt_tv_my_subscribe_transaction_id = com.config.R.id.pmt_tv_my_subscribe_transaction_id;
        public static final int pmt_tv_my_subscribe_transaction_status = com.config.R.id.pmt_tv_my_subscribe_transaction_status;
        public static final int pmt_tv_term_condition = com.config.R.id.pmt_tv_term_condition;
        public static final int pmt_tv_title = com.config.R.id.pmt_tv_title;
        public static final int pmt_tv_title_users = com.config.R.id.pmt_tv_title_users;
        /**
         * Names without the common prefix are copied as they stand; the right-hand side must name
         * the R field exactly, whatever its spelling.
         */
        public static final int rl_card = com.config.R.id.rl_card;
        public static final int tv_pmt_dialog_payment_action = com.config.R.id.tv_pmt_dialog_payment_action;
        public static final int tv_pmt_dialog_payment_cancel = com.config.R.id.tv_pmt_dialog_payment_cancel;
        public static final int tv_pmt_price_item_tag = com.config.R.id.tv_pmt_price_item_tag;
        public static final int tv_pmt_title_month = com.config.R.id.tv_pmt_title_month;
        public static final int tv_pmt_title_plan_price = com.config.R.id.tv_pmt_title_plan_price;
        public static final int tv_pmt_title_price_2 = com.config.R.id.tv_pmt_title_price_2;
        public static final int tv_pmt_title_price_monthly = com.config.R.id.tv_pmt_title_price_monthly;
    }

    /**
     * Style ids mirrored from R.style. Style names in R keep the case used in the resources, so
     * these two fields do not follow the lower-case pattern of the other groups.
     */
    public static final class style {
        public static final int BottomSheetDialog = com.config.R.style.BottomSheetDialog;
        public static final int DialogThemeFullScreen = com.config.R.style.DialogThemeFullScreen;
    }

    /**
     * A single color id copied from R.color. More colors need a line each; there is no lookup by
     * name.
     */
    public static final class color {
        public static final int pmt_black_title_card = com.config.R.color.pmt_black_title_card;
    }

    /**
     * Drawable ids copied from R.drawable under the same names. Like every group here, the value
     * is resolved from R when the class is initialised, not chosen by this class.
     */
    public static final class drawable {
        public static final int ic_pmt_green_tick = com.config.R.drawable.ic_pmt_green_tick;
        public static final int ic_pmt_user_place_holder_image = com.config.R.drawable.ic_pmt_user_place_holder_image;
    }
}
