/*
 * Manages a user's class selection and what it unlocks in the app, built around a single lazily
 * created instance. The class choice is stored in shared preferences under
 * "lib_login_metadata_data_class", and every prime and feature check reads it.
 * manageClassSelectionPopup checks eligibility, fetches class and stream data, narrows it, and
 * passes it to openSelectionPopup. That popup saves a class first and can then switch in place to
 * a second stream list before it closes; the selection finally reaches updateUserProfileServer.
 * ConfigManager flags are set before the class and class 12 popups show, so each popup is offered
 * only while its flag is unset.
 */
package com.login.prime

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.config.config.ConfigManager
import com.config.util.BaseExtension
import com.config.util.ConfigUtil
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.adapter.LoginUserDataSelectAdapter
import com.login.model.LIBLoginFeatureMetadata
import com.login.model.LibLoginMetadataSelectionPopup
import com.login.model.LibLoginModelLoginUser
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil
import com.payment.util.UserDataSelectListener

@Suppress("unused")
class LibPrimeBaseUtil {
    companion object {
        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * that read it without taking the lock.
         */
        @Volatile
        private var instance: LibPrimeBaseUtil? = null

        @JvmStatic
        fun getInstance(): LibPrimeBaseUtil {
            // Double-checked locking: the first check avoids locking once the instance exists, and
            // the second check inside the lock stops two racing threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: LibPrimeBaseUtil().also { instance = it }
            }
        }
    }

    /**
     * Returns true only when the device is online, the class confirmation flag is unset, login is
     * complete and no class is stored yet.
     */
    private fun isClassSelectionPopupValid(activity: Context): Boolean {
        if (!ConfigUtil.isConnected(activity)) return false
        if (ConfigManager.getInstance().isClassConfirmationPopup) return false
        if (!LoginSdk.getInstance().isUserLoginComplete) return false
        val modelSelectedClass =
            LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
        // When a class is already stored, this pushes the profile to the server as a side effect,
        // which updateUserProfileServer skips if the profile params have not changed.
        if (modelSelectedClass != null) updateUserProfileServer(activity)
        return modelSelectedClass == null
    }

    /**
     * Shows the class 12 confirmation popup for eligible users.
     * If class is not selected, asks user for class 12 confirmation.
     * If user confirms (YES), sets class to 12th standard.
     * If user declines (NO), the popup is only dismissed.
     *
     * @param context Current context
     * @param key Class text ("12" or "XII" for showing popup)
     */
    fun handleClass12ConfirmationPopup(context: Context, key: String) {
        // showClass12ConfirmationPopup sets this flag before showing, so the prompt appears at
        // most once while the flag stays set.
        if (ConfigManager.getInstance().isClass12ConfirmationPopup) return
        if (!LoginSdk.getInstance().isUserLoginComplete) return
        val modelSelectedClass =
            LoginSharedPrefUtil.getLoginUserDataSelectModel(context, "lib_login_metadata_data_class")
        if (modelSelectedClass != null) return

        // The comparison ignores case, so "xii" matches while "Class 12" or " 12" does not.
        if (key.equals("12", true) || key.equals("XII", true))
            showClass12ConfirmationPopup(context)
    }

    private fun showClass12ConfirmationPopup(activity: Context) {
        // The flag is set before the dialog is built, so declining or a failed show still
        // suppresses later prompts.
        ConfigManager.getInstance().isClass12ConfirmationPopup = true
        val builder =
            AlertDialog.Builder(activity, R.style.DialogTheme)
        builder.setTitle("Confirmation")
        builder.setMessage("Are you in class 12?")
        builder.setPositiveButton("Yes") { dialog: DialogInterface, _: Int ->
            updateUserClass12()
            dialog.dismiss()
        }
        builder.setNegativeButton("No") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        // The dialog is not cancelable, so it closes only through Yes or No.
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Stores a fixed class model with the literal values 14, "12th", 1 and 1 under the class key;
     * it only writes shared preferences and makes no server call.
     */
    fun updateUserClass12() {
        LoginSharedPrefUtil.setLoginUserDataSelectModel(
            "lib_login_metadata_data_class",
            LoginUserDataSelectModel(
                14,
                "12th",
                1,
                1
            )
        )
    }

    /**
     * Every early exit reports null to the callback. On success the popup is opened, and a
     * confirmed choice goes to the server instead of back to the caller.
     */
    fun manageClassSelectionPopup(activity: Activity?, callback: UserDataSelectListener? = null) {
        if (activity == null) {
            callback?.onUserDataSelect(null)
            return
        }
        if (!isClassSelectionPopupValid(activity)) {
            callback?.onUserDataSelect(null)
            return
        }

        LoginNetworkHelper.getInstance().fetchUserSelectionData(object :
            LoginNetworkCallback<LoginUserDataSelectModelServer> {
            override fun onSuccess(result: LoginUserDataSelectModelServer) {
                if (activity != null) {
                    // The first list keeps only entries whose parent_id is 1. The unfiltered
                    // class_exams list is passed on as the stream source, from which
                    // openSelectionPopup later picks children by the chosen class id.
                    var customClassSelect = result.class_exams.filter {
                        it.parent_id == 1
                    }
                    // Restrict the classes to the ones preselected in the profile metadata
                    val dataLogin = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
                    dataLogin?.pre_select_metadata?.let { preSelect ->
                        val selectionClassIds = preSelect.selection_class_ids
                        // For example, if toIntList turns selection_class_ids into [3, 5], only
                        // the entries with id 3 or 5 remain in the first list.
                        if (selectionClassIds != null && !TextUtils.isEmpty(selectionClassIds)) {
                            val classIds = BaseExtension.toIntList(selectionClassIds)
                            customClassSelect = customClassSelect.filter { classIds.contains(it.id) }
                        }
                    }

                    // Setting this flag before the popup opens makes later
                    // isClassSelectionPopupValid calls return false, even if the user closes the
                    // popup without choosing.
                    ConfigManager.getInstance().setClassConfirmationPopup(true)
                    val callbackPopup = object : UserDataSelectListener {
                        override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
                            if (model == null) {
                                callback?.onUserDataSelect(null)
                                return
                            }

                            // On a real selection the profile is sent to the server, and the outer
                            // callback is not given the model on this path.
                            updateUserProfileServer(activity, null, true)
                        }
                    }
                    // The title is shown, the full class_exams list serves as stream options, and
                    // a chosen stream is saved under "lib_login_metadata_data_stream".
                    val libLoginMetadataSelectionPopup = LibLoginMetadataSelectionPopup(
                        true, result.class_exams.toMutableList(),
                        1, "lib_login_metadata_data_stream"
                    )
                    openSelectionPopup(
                        activity,
                        customClassSelect.toMutableList(),
                        "lib_login_metadata_data_class",
                        libLoginMetadataSelectionPopup,
                        callbackPopup
                    )
                }
            }
        })
    }

    /**
     * Shows a full-screen searchable list. The first tap saves the item under selectTitle, and if
     * the popup config holds child streams for it, the same list switches to those streams. A tap
     * in that second stage saves under the stream key and closes the dialog.
     */
    fun openSelectionPopup(
        activity: Activity?,
        items: List<LoginUserDataSelectModel>,
        selectTitle: String,
        libLoginMetadataSelectionPopup: LibLoginMetadataSelectionPopup? = null,
        callback: UserDataSelectListener? = null
    ) {
        // A null activity returns without calling the callback, unlike the other failure paths
        // here.
        if (activity == null) return
        try {
            val dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            dialog.setContentView(R.layout.layout_login_dlg_user_data_select)
            val llUserSelect = dialog.findViewById<View>(R.id.login_dlg_ll_user_select)

            if (libLoginMetadataSelectionPopup != null &&
                libLoginMetadataSelectionPopup.isTitleEnable
            ) llUserSelect.findViewById<TextView>(R.id.login_dlg_tv_title).visibility =
                View.VISIBLE

            val svUserSelect = llUserSelect.findViewById<SearchView>(R.id.login_dlg_sv_user_select)
            // The search view is not iconified, so the search field is expanded as soon as the
            // dialog opens.
            svUserSelect.isIconified = false

            val rlSelectClass = llUserSelect.findViewById<View>(R.id.login_rl_class_select)
            val etSelectClass = llUserSelect.findViewById<EditText>(R.id.login_et_select_class)
            // The row showing the chosen class stays hidden until the list switches to the stream
            // stage.
            rlSelectClass.visibility = View.GONE

            val rvUserSelect = llUserSelect.findViewById<RecyclerView>(R.id.login_dlg_rv_user_select)
            // lateinit is needed because callbackAdapter refers to adapter, and the adapter can
            // only be built after that callback exists.
            lateinit var adapter: LoginUserDataSelectAdapter
            rvUserSelect.layoutManager = LinearLayoutManager(activity)
            val callbackAdapter = object : UserDataSelectListener {
                // Holds the per-dialog stage: false while the first list shows, true after the
                // list switches to streams.
                private var isItemClickStream = false
                override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
                    if (model == null) {
                        callback?.onUserDataSelect(null)
                        return
                    }
                    // In the stream stage the model is saved under keySelectionStream when a popup
                    // config exists; otherwise it is saved under selectTitle.
                    var key = selectTitle
                    if (isItemClickStream) {
                        libLoginMetadataSelectionPopup?.let {
                            key = it.keySelectionStream
                        }
                    }
                    LoginSharedPrefUtil.setLoginUserDataSelectModel(key, model)
                    if (libLoginMetadataSelectionPopup != null && !isItemClickStream) {
                        // Picking a class clears any stored stream, so a stream from an earlier
                        // class does not survive a class change.
                        LoginSharedPrefUtil.setString(
                            libLoginMetadataSelectionPopup.keySelectionStream,
                            null
                        )
                        val itemsStream =
                            libLoginMetadataSelectionPopup.itemsStreams.filter { it.parent_id == model.id }
                        if (itemsStream.isNotEmpty()) {
                            adapter.refreshList(itemsStream)
                            etSelectClass.setText(model.title)
                            rlSelectClass.visibility = View.VISIBLE
                            isItemClickStream = true
                            return
                        }
                    }
                    // The final choice goes to the callback before the dialog closes.
                    callback?.onUserDataSelect(model)
                    try {
                        if (dialog.isShowing) {
                            // cancel() also fires the dismiss listener set below, so the callback
                            // then receives null after the model.
                            dialog.cancel()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            adapter = LoginUserDataSelectAdapter(
                activity, items, callbackAdapter
            )
            // A value stored earlier under the same key is marked as selected in the list.
            val selectedModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(
                activity, selectTitle
            )
            selectedModel?.let {
                adapter.setSelectedModel(it)
            }
            rvUserSelect.adapter = adapter

            svUserSelect.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // The adapter's filter narrows the list on each keystroke; returning false
                    // leaves the SearchView's default handling in place.
                    adapter.filter.filter(newText)
                    return false
                }
            })
            // Any dismissal, whether back press or after a selection, reports null to the
            // callback.
            dialog.setOnDismissListener {
                callback?.onUserDataSelect(null)
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            // If building the dialog throws, the caller still gets a null result.
            callback?.onUserDataSelect(null)
        }
    }

    /**
     * Once the user has accepted, the saved flag skips the dialog and continues with true. A
     * decline leaves the flag unset, so the dialog shows again on the next call.
     */
    fun handleNotificationDialog(activity: Activity, onContinue: (Boolean) -> Unit) {
        if (LoginSharedPrefUtil.getBoolean("lib_showNotificationDialog")) {
            onContinue.invoke(true)
            return
        }
        showNotificationDialog(activity) { action ->
            if (action) LoginSharedPrefUtil.setBoolean(
                "lib_showNotificationDialog", true
            )
            onContinue.invoke(action)
        }
    }

    /**
     * The close and "maybe later" buttons report false, the main button reports true, and a
     * back-press cancel reports false. dismiss() does not fire the cancel listener, so each path
     * calls onContinue once. If setup throws, onContinue is never called.
     */
    fun showNotificationDialog(activity: Activity, onContinue: (Boolean) -> Unit) {
        try {
            val dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            dialog.setContentView(R.layout.layout_lib_dialog_notification_permission)

            val tvPermissionOne = dialog.findViewById<TextView>(R.id.lib_dialog_tv_one)
            tvPermissionOne.text = Html.fromHtml(
                "\uD83D\uDCDA <b>Latest Study Materials:</b> Immediate access to new educational content.",
                Html.FROM_HTML_MODE_LEGACY
            )
            val tvPermissionTwo = dialog.findViewById<TextView>(R.id.lib_dialog_tv_two)
            tvPermissionTwo.text = Html.fromHtml(
                "\uD83D\uDCDA <b>Important Updates:</b> Stay informed about important announcements and changes.",
                Html.FROM_HTML_MODE_LEGACY
            )

            dialog.findViewById<View>(R.id.iv_dialog_close)
                .setOnClickListener {
                    onContinue.invoke(false)
                    dialog.dismiss()
                }
            dialog.findViewById<View>(R.id.btn_maybe_later)
                .setOnClickListener {
                    onContinue.invoke(false)
                    dialog.dismiss()
                }

            dialog.findViewById<View>(R.id.lib_btn_click)
                .setOnClickListener {
                    onContinue.invoke(true)
                    dialog.dismiss()
                }
            dialog.setOnCancelListener {
                onContinue.invoke(false)
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only for a logged-in user whose stored class id appears in feature_prime.classIds. A
     * missing class, missing feature_prime or null classIds gives false.
     */
    fun isPrimeUserTargetAudience(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) return false
        val modelSelectedClass =
            LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
                ?: return false

        val dataLogin = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        dataLogin?.feature_prime?.let {
            return (it.classIds?.contains(modelSelectedClass.id) == true)
        }
        return false
    }

    /**
     * Same class test as isPrimeUserTargetAudience, but the user must also be prime according to
     * LoginSdk.
     */
    fun isPrimeUser(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) return false

        if (!LoginSdk.getInstance().isUserPrime(activity)) return false

        val modelSelectedClass =
            LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
                ?: return false

        val dataLogin = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        dataLogin?.feature_prime?.let {
            return (it.classIds?.contains(modelSelectedClass.id) == true)
        }
        return false
    }

    /**
     * Prime users and users with no stored class get true. Otherwise the result is the opposite of
     * class membership: with stored class id 14 and classIds [14] it returns false, and with
     * classIds [12] it returns true.
     */
    fun isMCQSolutionValid(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) return false

        if (LoginSdk.getInstance().isUserPrime(activity)) return true

        val modelSelectedClass =
            LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
                ?: return true

        val dataLogin = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        dataLogin?.feature_prime?.let {
            return !(it.classIds?.contains(modelSelectedClass.id) == true)
        }
        return true
    }

    /**
     * True only for logged-in, non-prime users with a stored class whose prime feature passes
     * isFeatureEnable.
     */
    fun isPrimeUIValid(activity: Activity, type: LIBLoginFeatureMetadata.TypeDownload? = null): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) return false

        if (LoginSdk.getInstance().isUserPrime(activity)) return false

        if (LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class") == null)
            return false

        return getInstance().isFeatureEnable(activity, type, true)
    }

    /**
     * Chooses feature_prime or feature_login by isPrime. Without a download type, an existing
     * feature block is enough; with a type, the result comes from isFeatureContinue using the
     * prime or login counter keys.
     */
    fun isFeatureEnable(activity: Activity, type: LIBLoginFeatureMetadata.TypeDownload? = null, isPrime: Boolean): Boolean {
        val dataLogin = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        if (dataLogin != null) {
            var data: LIBLoginFeatureMetadata? = null
            if (isPrime) {
                dataLogin.feature_prime?.let { data = it }
            } else dataLogin.feature_login?.let { data = it }

            if (data != null) {
                if (isPrime) {
                    val modelSelectedClass =
                        LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
                            ?: return false
                    // The check compares with false, so a null classIds (the safe call yields
                    // null) does not reject the class; only a list that lacks the id does.
                    if (data?.classIds?.contains(modelSelectedClass.id) == false) return false
                }
                if (type != null) {
                    return if (isPrime) {
                        isFeatureContinue(type, "lib_login_metadata_mcq_download_prime", "lib_login_metadata_pdf_download_prime", data!!)
                    } else isFeatureContinue(type, "lib_login_metadata_mcq_download_login", "lib_login_metadata_pdf_download_login", data!!)
                } else {
                    return true
                }
            } else return false
        }
        return false
    }

    /**
     * Returns false when status is 0 or when the stored count for the type is below its threshold.
     * For example, count_mcq 5 with 3 MCQ downloads gives false, and 5 downloads gives true. Types
     * other than MCQ and PDF pass once status is non-zero.
     */
    fun isFeatureContinue(
        type_download: LIBLoginFeatureMetadata.TypeDownload,
        mcqKey: String,
        pdfKey: String,
        featureData: LIBLoginFeatureMetadata
    ): Boolean {
        if (featureData.status == 0) return false
        if (type_download == LIBLoginFeatureMetadata.TypeDownload.MCQ) {
            val countDownloaded = LoginSharedPrefUtil.getFeatureDownloadCount(mcqKey)
            if (countDownloaded < featureData.count_mcq) return false
        } else if (type_download == LIBLoginFeatureMetadata.TypeDownload.PDF) {
            val countDownloaded = LoginSharedPrefUtil.getFeatureDownloadCount(pdfKey)
            if (countDownloaded < featureData.count_pdf) return false
        }
        return true
    }

    internal fun updateUserProfileServer(
        activity: Context?,
        userDetail: Response.Callback<LibLoginModelLoginUser>? = null,
        isShowDialog: Boolean = false
    ) {
        if (activity == null) {
            // A null context is reported as a failure through the callback.
            userDetail?.onFailure(Exception("Context is null"))
            return
        }
        // When the profile params are unchanged the method returns without calling userDetail at
        // all.
        if (LoginNetworkManager.isProfileUpdateMapParamsNotChanged(activity)) {
            return
        }

        val profileMetadataToSend = LoginUtil.getUserDetail()

        LoginNetworkManager.requestUpdateProfile(
            activity.applicationContext,
            profileMetadataToSend,
            dialog = null,
            isShowDialog = false,
            callback = userDetail
        )
    }
}
