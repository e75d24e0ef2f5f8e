/*
 * Gates PDF and MCQ downloads, and offers prime activation, through full-screen dialogs. A
 * download request first checks whether login is complete. A logged-in user may get the prime
 * dialog, and anyone else the login dialog, each only when LibPrimeBaseUtil reports the feature
 * valid; otherwise the caller's onContinue gets true at once. The prime dialog asks for an email
 * through a Google picker or for a mobile number confirmed by OTP, chosen by the stored login
 * provider. The dialog, progressButton and otpView fields are shared by these steps and are
 * replaced whenever a new dialog or mobile form is built, so later callbacks act on the newest
 * ones.
 */
package com.login.prime

import progress.ProgressButton
import otp.OtpListener

import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.config.R
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.authutil.MobileSmsUtil
import com.login.listeners.LibLoginCallback
import com.login.model.LIBLoginFeatureMetadata
import com.login.model.LibLoginModelLoginUser
import com.login.util.LibLoginUIUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.login.util.LoginUtil
import com.login.util.OnLoginCallback
import com.otpview.OTPTextView
import com.payment.util.OnSuccessCallback

import java.util.Locale

/**
 * The constructor casts the given Activity to AppCompatActivity, so passing any other Activity
 * throws ClassCastException when the object is built.
 */
class LibPrimeUtil(context: Activity) {

    /**
     * Built in init with smsOTPCallback, so codes it reads from SMS reach the OTP boxes; its
     * loginAuthUtil also opens the Google and phone-number pickers.
     */
    private var mobileSmsUtil: MobileSmsUtil? = null
    private val libLoginUIUtil: LibLoginUIUtil

    /**
     * Set only by handleOTPProcess, so it stays null until the OTP step is shown; an SMS code that
     * arrives before then is ignored by smsOTPCallback.
     */
    private var otpView: OTPTextView? = null
    /**
     * One button serves both steps: handleMobileAuth creates it with a "Get OTP" listener, and
     * handleOTPProcess later swaps in the verify listener on the same instance.
     */
    var progressButton: ProgressButton? = null

    val activity: AppCompatActivity = context as AppCompatActivity
    /**
     * Holds whichever dialog, prime or login, was built last; the success and failure callbacks
     * dismiss through this field rather than a local reference.
     */
    var dialog: Dialog? = null

    /**
     * The isSuccess flag is ignored; the code is written into the OTP view only when both the data
     * and the view are non-null.
     */
    private var smsOTPCallback: LibLoginCallback<String> = object : LibLoginCallback<String> {
        override fun onComplete(isSuccess: Boolean, data: String?) {
            if (data != null && otpView != null) otpView!!.setOTP(data)
        }
    }

    /**
     * smsOTPCallback is declared above this block, and Kotlin runs initializers in declaration
     * order, so it is already assigned when MobileSmsUtil receives it.
     */
    init {
        libLoginUIUtil = LibLoginUIUtil(activity)
        mobileSmsUtil = MobileSmsUtil(activity, smsOTPCallback)
    }

    /**
     * The provider stored under "login_provider" is compared case-insensitively with "mobile_otp",
     * and an empty value counts as not mobile. For example, "MOBILE_OTP" takes the email branch
     * and the title reads "Verify your email to become".
     */
    private fun handleAuth(popupView: View, onContinue: (Boolean) -> Unit) {
        val loginProvider = LoginSharedPrefUtil.getString("login_provider")
        val isLoginByMobile =
            if (!TextUtils.isEmpty(loginProvider)) loginProvider.lowercase(Locale.ROOT) == "mobile_otp".lowercase(
                Locale.ROOT
            ) else false
        // Users who signed in by mobile OTP verify their email, all others their mobile number
        val authText = if (isLoginByMobile) "email" else "mobile number"
        if (isLoginByMobile) handleEmailAuth(popupView, onContinue)
        else {
            handleMobileAuth(popupView, onContinue)
        }
        popupView.findViewById<TextView>(R.id.lib_prime_tv_auth_title).text =
            "Verify your " + authText + " to become"
    }

    /**
     * Picks the feature type and the counter key from isPDF. A logged-in user is counted under the
     * "_prime" key and anyone else under the "_login" key. The count rises only when the callback
     * reports true. For example, a PDF request from a logged-out user whose login dialog returns
     * true increases "lib_login_metadata_pdf_download_login".
     */
    private fun handleDownload(isPDF: Boolean, onContinue: (Boolean) -> Unit) {

        val featureName: LIBLoginFeatureMetadata.TypeDownload =
            if (isPDF) LIBLoginFeatureMetadata.TypeDownload.PDF else LIBLoginFeatureMetadata.TypeDownload.MCQ
        val featureDownloadName: String =
            if (isPDF) "lib_login_metadata_pdf_download_login" else "lib_login_metadata_mcq_download_login"
        val featureDownloadPrimeName: String =
            if (isPDF) "lib_login_metadata_pdf_download_prime" else "lib_login_metadata_mcq_download_prime"
        val isLoggedIn = LoginSdk.getInstance().isUserLoginComplete
        if (isLoggedIn) handlePrimePopup(featureName) { accepted ->
            if (accepted) LoginSharedPrefUtil.increaseFeatureDownloadCount(
                featureDownloadPrimeName
            )
            onContinue.invoke(accepted)
        }
        else {
            handleLoginPopup(activity, featureName) { accepted ->
                if (accepted) LoginSharedPrefUtil.increaseFeatureDownloadCount(
                    featureDownloadName
                )
                onContinue.invoke(accepted)
            }
        }
    }

    /**
     * Hides the mobile form and shows the Google button. An email picked there is saved under
     * "userEmail" and then sent to the server.
     */
    private fun handleEmailAuth(popupView: View, onContinue: (Boolean) -> Unit) {
        popupView.findViewById<View>(R.id.lib_prime_ll_mobile_auth_container).visibility = View.GONE
        popupView.findViewById<View>(R.id.bSignUpGPlus).visibility = View.VISIBLE

        val onSuccessCallback: OnSuccessCallback<String> = object : OnSuccessCallback<String> {
            override fun onSuccessCallback(data: String) {
                LoginSharedPrefUtil.setString("userEmail", data)
                // Passing true makes syncEmailToServer show a toast and dismiss the current dialog
                // when the request finishes.
                syncEmailToServer(true, onContinue)
            }
        }

        popupView.findViewById<View>(R.id.bSignUpGPlus).setOnClickListener {
            mobileSmsUtil?.loginAuthUtil?.openDropInUiGoogle(onSuccessCallback)
        }
    }

    /**
     * Builds the mobile step. The field is prefilled from the stored number, and the button stays
     * disabled while no number is stored. The picker fills the field, saves the choice under
     * "userPhoneVerified" and enables the button. A click then requests a code, and a successful
     * request moves the popup to the OTP step.
     */
    private fun handleMobileAuth(popupView: View, onContinue: (Boolean) -> Unit) {
        val onSuccessCallbackProfile: OnSuccessCallback<String> =
            object : OnSuccessCallback<String> {
                override fun onSuccessCallback(data: String) {
                    popupView.findViewById<EditText>(R.id.login_et_mobile_number).setText(data)
                    LoginSharedPrefUtil.setString("userPhoneVerified", data)
                    if (progressButton != null) progressButton!!.enable()
                }
            }

        popupView.findViewById<View>(R.id.login_v_select_mobile_number).setOnClickListener {
            mobileSmsUtil?.loginAuthUtil?.openDropInUIPhoneNumber(
                activity,
                onSuccessCallbackProfile
            )
        }

        // A successful send switches the same popup to OTP entry. A failed send shows the error
        // message, reports true to the caller and leaves the dialog open.
        val callbackGenerateOtp: Response.Callback<String> = object : Response.Callback<String> {
            override fun onSuccess(success: String?) {
                if (progressButton != null) progressButton!!.stopProgress()
                handleMobileNumberClick(popupView, onContinue)
            }

            override fun onFailure(e: Exception?) {
                if (e != null) {
                    e.printStackTrace()
                    e.message?.let { LibLoginUtil.showErrorMessage(it, activity) }
                }
                onContinue.invoke(true)
            }
        }

        val clickListener: ProgressButton.ClickListener = object : ProgressButton.ClickListener {
            override fun onClicked(button: View?) {
                // The number sent is the one returned by getUserPhoneNumber, not the text in the
                // EditText; when that value is empty the click does nothing.
                if (TextUtils.isEmpty(LoginSharedPrefUtil.getUserPhoneNumber(activity))) return
                if (progressButton != null) progressButton!!.startProgress()
                LoginNetworkManager.sendVerificationCode(
                    activity,
                    LoginSharedPrefUtil.getUserPhoneNumber(activity),
                    "host_login_otp",
                    callbackGenerateOtp
                )
            }
        }

        // Each call replaces the shared progressButton with a new one wrapped around
        // lib_prime_ll_mobile_number, labelled "Get OTP".
        progressButton = ProgressButton.newInstance(
            activity,
            popupView.findViewById<View>(R.id.lib_prime_ll_mobile_number)
        ).setText("Get OTP").setClickListener(clickListener)

        // Without a stored number the button starts disabled; the phone picker's callback is what
        // enables it.
        if (!TextUtils.isEmpty(LoginSharedPrefUtil.getUserPhoneNumber(activity))) {
            popupView.findViewById<EditText>(R.id.login_et_mobile_number)
                .setText(LoginSharedPrefUtil.getUserPhoneNumber(activity))
        } else {
            if (progressButton != null) progressButton!!.disable()
        }

    }

    /**
     * Binds the OTP view and starts SMS user consent, so a received code fills the boxes through
     * smsOTPCallback. It then points the shared button at verification for the stored phone
     * number.
     */
    private fun handleOTPProcess(dataView: View?, onContinue: (Boolean) -> Unit) {
        otpView = dataView?.findViewById<OTPTextView>(R.id.otp_view)
        mobileSmsUtil?.startSmsUserConsent()
        otpView?.setOtpListener(object : OtpListener {
            override fun onInteractionListener() {
            }

            override fun onOTPComplete(otp: String) {
                libLoginUIUtil.hideKeyboard(otpView)
            }
        })

        // Both outcomes report true to the caller and dismiss the dialog; only success shows the
        // verified toast.
        val verifyOtpCallback: Response.Callback<String> = object : Response.Callback<String> {
            override fun onFailure(e: Exception?) {
                if (e != null) {
                    e.message?.let { LibLoginUtil.showErrorMessage(it, activity) }
                }
                onContinue.invoke(true)
                dialog?.dismiss()
            }

            override fun onSuccess(success: String?) {

                LoginToast.success(activity, "Congratulations! Your mobile number is now verified.")
                onContinue.invoke(true)
                dialog?.dismiss()
            }
        }

        val clickListener: ProgressButton.ClickListener = object : ProgressButton.ClickListener {
            override fun onClicked(button: View?) {
                if (otpView != null) {
                    // A non-empty code shorter than 4 characters, such as "123", shows the error
                    // and stops before any request or progress spinner.
                    if (!TextUtils.isEmpty(otpView!!.getOtp()) && otpView!!.getOtp()!!.length < 4) {
                        otpView!!.showError()
                        return
                    }
                    if (progressButton != null) progressButton!!.startProgress()
                    LoginNetworkManager.verifyOtpCodeOnly(
                        activity,
                        LoginSharedPrefUtil.getUserPhoneNumber(activity),
                        otpView!!.getOtp(),
                        "host_login_otp",
                        verifyOtpCallback
                    )
                }
            }
        }
        if (progressButton != null) progressButton!!.setClickListener(clickListener)
    }

    /**
     * The whole text view is clickable and opens the URL from the
     * lib_login_accept_term_policy_data_gather string resource under the title "Privacy policy".
     */
    private fun setDataUIPolicy(tv: TextView, activity: Activity) {
        tv.setText(
            Html.fromHtml(
                "By continueing, you agree to our <b><font color='#2D81F7'>terms</font> and <font color='#2D81F7'>privacy policy</font></b>.",
                Html.FROM_HTML_MODE_LEGACY
            )
        )
        tv.setOnClickListener {
            val url = activity.getString(R.string.lib_login_accept_term_policy_data_gather)
            LibLoginUtil.openLink(activity, "Privacy policy", url)
        }
    }

    /**
     * Fills the prime members row with fixed styled HTML text and loads the members image into the
     * given ImageView.
     */
    private fun setDataUIPrimeUserRow(
        tvUsersIntro: TextView,
        iv_user_image_1: ImageView
    ) {
        tvUsersIntro.setText(
            Html.fromHtml(
                "<font color='#7A8B94'>Benefit yourself with </font><b><font color='#2D81F7'>Prime</font></b> <b><i><font color='#374957'>like Arjun Verma &amp; 136 more students did.</font></i></b>",
                Html.FROM_HTML_MODE_LEGACY
            )
        )

        LoginUtil.loadUserImage(
            "https://cdn.example/viewncert/design-april-2022/images/prime-members.png",
            iv_user_image_1,
            R.drawable.ic_pmt_user_place_holder_image,
            false
        )

        LoginSdk.getInstance()
            .picasso.load("https://cdn.example/viewncert/design-april-2022/images/prime-members.png")
            .into(iv_user_image_1)
    }

    /**
     * Shows the number returned by getUserPhoneNumber in bold, the same number that
     * verifyOtpCodeOnly later receives.
     */
    private fun setHTMLMobileOtp(tvOTPText: TextView) {
        tvOTPText.text = Html.fromHtml(
            "Please enter OTP sent to <b>" + LoginSharedPrefUtil.getUserPhoneNumber(
                activity
            ) + "</b>", Html.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Sends LoginUtil.userDetail through requestUpdateProfile using the application context.
     * showProgress decides whether a toast appears and the dialog is dismissed. The caller
     * receives true whether the update succeeds or fails.
     */
    private fun syncEmailToServer(showProgress: Boolean, onContinue: (Boolean) -> Unit) {
        val user = LoginUtil.userDetail
        val callback: Response.Callback<LibLoginModelLoginUser> =
            object : Response.Callback<LibLoginModelLoginUser> {
                override fun onSuccess(loginUser: LibLoginModelLoginUser?) {
                    if (showProgress) {
                        LoginToast.success(activity, "Success")
                        dialog?.dismiss()
                    }
                    onContinue.invoke(true)
                }

                override fun onFailure(e: Exception?) {
                    if (showProgress) {
                        if (e != null) {
                            LoginToast.failure(activity, e.message)
                        }
                        dialog?.dismiss()
                    }
                    onContinue.invoke(true)
                }
            }
        activity.also {
            LoginNetworkManager.requestUpdateProfile(
                it.applicationContext,
                user,
                null,
                showProgress,
                callback
            )
        }
    }

    /**
     * Returns without calling onContinue when login is already complete, so callers must handle
     * that case themselves. Otherwise it shows the login dialog if the download feature is
     * enabled, or continues with true.
     */
    fun handleLoginPopup(
        activity: Activity,
        type_download: LIBLoginFeatureMetadata.TypeDownload,
        onContinue: (Boolean) -> Unit
    ) {
        if (LoginSdk.getInstance().isUserLoginComplete) return
        val isValidDownloadFeature: Boolean =
            LibPrimeBaseUtil.getInstance().isFeatureEnable(activity, type_download, false)
        if (isValidDownloadFeature) {
            showLoginPopup(activity, onContinue)
        } else {
            onContinue.invoke(true)
        }
    }

    fun handleMCQDownload(onContinue: (Boolean) -> Unit) {
        handleDownload(false, onContinue)
    }

    /**
     * Moves the prime popup from number entry to OTP entry: hides the mobile header and row, shows
     * the OTP header and boxes, and relabels the shared button. The OTP text is set before
     * handleOTPProcess rebinds the button.
     */
    fun handleMobileNumberClick(popupView: View, onContinue: (Boolean) -> Unit) {

        popupView.findViewById<View>(R.id.lib_prime_ll_mobile_header).visibility = View.GONE
        popupView.findViewById<View>(R.id.lib_prime_rl_mobile_number).visibility = View.GONE

        if (progressButton != null) progressButton!!.setText("Verify OTP")
        popupView.findViewById<View>(R.id.lib_prime_ll_otp_header).visibility = View.VISIBLE
        popupView.findViewById<View>(R.id.otp_view_holder).visibility = View.VISIBLE

        setHTMLMobileOtp(popupView.findViewById(R.id.lib_prime_tv_otp_text))
        handleOTPProcess(popupView, onContinue)
    }

    fun handlePDFDownload(onContinue: (Boolean) -> Unit) {
        handleDownload(true, onContinue)
    }

    /**
     * The new dialog is stored in the field before setDataInPrimeView runs, so callbacks wired
     * there dismiss this dialog. If building it throws, the error is only printed and onContinue
     * is never called.
     */
    fun handlePrimeDialog(onContinue: (Boolean) -> Unit) {
        try {
            dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            dialog?.setContentView(R.layout.layout_lib_prime_active_dialog)
            // The !! throws when the layout lacks the container; the exception is caught below.
            val popupView: View = dialog?.findViewById(R.id.lib_prime_ll_dialog_container)!!
            setDataInPrimeView(popupView, onContinue)
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The embedded block appears only when isPrimeUIValid passes with a null type. Its button
     * opens the prime dialog, and once that dialog reports back, validity is checked again to show
     * or hide the block.
     */
    fun handlePrimeEmbedLayout(parentView: View) {
        val isPrimeUIValid: Boolean = LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity, null)
        if (!isPrimeUIValid) return
        val mView = parentView.findViewById<View>(R.id.lib_prime_ll_view_container)
        if (mView != null) {
            mView.visibility = View.VISIBLE
            parentView.findViewById<View>(R.id.lib_prime_tv_prime_active).setOnClickListener {
                handlePrimeDialog { o ->
                    val isPrimeAvailable =
                        LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity)
                    mView.visibility = if (isPrimeAvailable) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Shows the prime dialog only when isPrimeUIValid accepts this download type; otherwise the
     * caller continues with true without any dialog.
     */
    fun handlePrimePopup(
        type_download: LIBLoginFeatureMetadata.TypeDownload,
        onContinue: (Boolean) -> Unit
    ) {
        val isValidDownloadFeature: Boolean =
            LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity, type_download)
        if (isValidDownloadFeature) {
            handlePrimeDialog(onContinue)
        } else {
            onContinue.invoke(true)
        }
    }

    /**
     * The close button calls cancel on whatever dialog the field holds. handleAuth runs last,
     * after the policy text and members row are filled, and sets the auth title.
     */
    fun setDataInPrimeView(popupView: View, onContinue: (Boolean) -> Unit) {
        setDataUIPolicy(popupView.findViewById<TextView>(R.id.lib_prime_tv_result_policy), activity)

        popupView.findViewById<View>(R.id.iv_dialog_close)
            .setOnClickListener {
                dialog?.cancel()
            }
        val tvUsersIntro = popupView.findViewById<TextView>(R.id.lib_prime_tv_users_intro)
        val iv_user_image_1 = popupView.findViewById<ImageView>(R.id.lib_prime_iv_user_image_1)

        setDataUIPrimeUserRow(tvUsersIntro, iv_user_image_1)
        handleAuth(popupView, onContinue)

    }

    /**
     * Both the login and sign-up links open the same login flow with the same callback. Success
     * reports true and dismisses the dialog; failure reports true and leaves it open; skipping
     * reports false, which handleDownload treats as declined, so nothing is counted.
     */
    fun showLoginPopup(activity: Activity, onContinue: (Boolean) -> Unit) {
        val onLoginCallback: OnLoginCallback = object : OnLoginCallback {
            override fun onLoginSuccess() {
                onContinue.invoke(true)
                dialog?.dismiss()
            }

            override fun onLoginFailure(e: Exception?) {
                onContinue.invoke(true)
            }

            override fun onLoginSkipped() {
                super.onLoginSkipped()
                onContinue.invoke(false)
            }
        }
        try {
            // The local dialog is also stored in the shared field, so onLoginSuccess dismisses
            // this dialog through it.
            val dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            this.dialog = dialog
            dialog.setContentView(R.layout.layout_lib_login_active_dialog)

            dialog.findViewById<TextView>(R.id.lib_prime_tv_sign_up)
                .text =
                Html.fromHtml(
                    "New ? <b><font color='#2D81F7'>Sign Up</font></b>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            setDataUIPolicy(
                dialog.findViewById<TextView>(R.id.lib_prime_tv_result_policy),
                activity
            )

            dialog.findViewById<View>(R.id.iv_dialog_close)
                .setOnClickListener {
                    dialog.dismiss()
                }
            dialog.findViewById<View>(R.id.lib_prime_tv_login).setOnClickListener {
                LoginSdk.getInstance().setLoginCallback(onLoginCallback)
                    .openLogin(activity, false, false)
            }
            dialog.findViewById<View>(R.id.lib_prime_tv_sign_up).setOnClickListener {
                LoginSdk.getInstance().setLoginCallback(onLoginCallback)
                    .openLogin(activity, false, false)
            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
