/*
 * Groups static helpers for the login flow: the cached user's id, profile completion built from
 * weighted metadata fields, whether mobile verification applies to the selected class, and
 * clickable terms-and-policy text for TextViews and CheckBoxes. None of the helpers keeps state of
 * its own. They read through LoginSharedPrefUtil and LoginSdk, so each result reflects whatever
 * was last saved there. getProfileProgress depends on isMobileVerificationNeeded.
 * handleStreamCaseForValidClass depends on isStreamValidForClass and changes the metadata object
 * it is given.
 */
package com.login.util

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.config.R
import com.config.util.BaseExtension.Companion.toIntList
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LoginUserDataSelectModel

class LibLoginUtil {
    companion object {
        /**
         * Uses the uid of the cached fast-result user when there is one; with no cached model or
         * uid it falls back to the Firebase id from LoginSdk.
         */
        fun getUserUuid(context : Context) : String{
            val rawModel = LoginSharedPrefUtil.getRawModelLoginUserFastResult()
            return rawModel?.appUser?.uid ?: LoginSdk.getUserFirebaseId(context)
        }

        fun getProfileProgress(context: Context) : Double {
            // Before login completes, progress is 0.0 and no metadata is read.
            if(!LoginSdk.getInstance().isUserLoginComplete()){
                return 0.0
            }
            var progressDone = 0.0
            val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(context)
            if (libLoginProfileMetadata != null) {
                val isMobileVerification = isMobileVerificationNeeded(context, libLoginProfileMetadata)
                // Adds the weights of the filled fields: with weights 20, 30 and 50 and only the
                // first two filled, progress is 50.0.
                progressDone = libLoginProfileMetadata.user_fields.filter { userField -> userField.isFilled }.sumOf { userField -> userField.weight }
                // When the selected class needs verification and the phone isn't verified, the
                // mobile field's weight is taken off, so 50.0 with a mobile weight of 10 becomes
                // 40.0.
                if(isMobileVerification && !LoginSdk.getInstance().isMobileVerify()){
                    progressDone -= libLoginProfileMetadata.user_field_def_mobile?.weight ?: 0.0
                }
            }
            return progressDone
        }

        fun isClassStreamEnable(context :Context) : Boolean{
            val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(context)
            // Missing metadata or a null flag both count as enabled.
            return (!(libLoginProfileMetadata?.is_class_stream_disable?:false))
        }

        /**
         * Marks the stream field as filled when the selected class has no child stream entries, so
         * it isn't counted as missing. The change stays on the passed object; nothing here saves
         * it.
         */
        fun handleStreamCaseForValidClass(metadata : LIBLoginProfileMetadata,context : Context){
            val classProgress = metadata?.user_fields?.firstOrNull {
                it.key == "lib_login_metadata_data_class"
            }
            if(classProgress?.isFilled == true){
            }
            val streamProgress = metadata?.user_fields?.firstOrNull {
                it.key == "lib_login_metadata_data_stream"
            }
            // Only a stream field that exists and is unfilled is changed; if the field is absent,
            // the null check skips it.
            if(streamProgress?.isFilled == false) {
                val classModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(context,"lib_login_metadata_data_class")
                if(classModel != null){
                    // For class id 5 where no class_exams entry has parent_id 5,
                    // isStreamValidForClass gives false, so isFilled becomes true.
                    streamProgress.isFilled = !(isStreamValidForClass(classModel.id))
                }
            }
        }

        fun showErrorMessage(message : String, activity: Activity){
            LoginToast.failure(activity,message);
        }

        /**
         * Turns the title text from offset 36 to the end into a link that opens policyUrl in the
         * browser and is drawn in the given color resource.
         */
        fun setTermPolicyMessageResult(tvPolicy: TextView, activity: Activity, policyTitle: String, policyUrl: String, color: Int = R.color.login_text_color) {
            val spannable = SpannableString(policyTitle);
            val terms = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BaseUtil.openLinkInBrowserChrome(activity, policyUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(activity, color)
                }
            }
            // Start offset 36 assumes policyTitle has at least 36 characters; a shorter string
            // makes setSpan throw.
            spannable.setSpan(terms, 36, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPolicy.text = spannable
            // Without LinkMovementMethod, taps never reach the span's onClick.
            tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        }

        fun checkIfUserDataPreSet() : Boolean{
            val rawUserModel = LoginSharedPrefUtil.getRawModelLoginUserFastResult() ?: return false
            // True only when a cached user exists and its roll number is non-empty.
            return !TextUtils.isEmpty(rawUserModel.appUser.studentRollNumber)
        }

        /**
         * Uses the default policy string and the default color.
         */
        fun setTermPolicyMessageResult(tvPolicy: TextView, activity: Activity, policyUrl: String) {
            val acceptTermPolicy =
                    activity.getString(R.string.lib_accept_term_policy_result_login);
            setTermPolicyMessageResult(tvPolicy, activity, acceptTermPolicy, policyUrl)
        }

        /**
         * Same as the previous overload, but the link color can be set.
         */
        fun setTermPolicyMessageResult(tvPolicy: TextView, activity: Activity, policyUrl: String, color: Int = R.color.login_text_color) {
            val acceptTermPolicy =
                    activity.getString(R.string.lib_accept_term_policy_result_login);
            setTermPolicyMessageResult(tvPolicy, activity, acceptTermPolicy, policyUrl, color)
        }

        fun openLink(context : Context, title : String, webUrl : String){
            // Only webUrl is used to open the browser.
            BaseUtil.openLinkInBrowserChrome(context, webUrl)
        }

        fun checkIfUserDataExist(): Boolean {
            // True whenever a cached fast-result model exists, whatever it contains.
            val userData = LoginSharedPrefUtil.getRawModelLoginUserFastResult() ?: return false
            return true;
        }

        fun setTermPolicyMessage(cbAccept: CheckBox, activity: Activity) {
            val acceptTermPolicy = SpannableString(
                    activity.getString(R.string.lib_accept_term_policy));
            // Tapping the linked part toggles the CheckBox.
            val terms = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Keep the checkbox state when the link text is tapped
                    cbAccept.isChecked = !cbAccept.isChecked
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(activity, R.color.login_text_color)
                }
            }
            // Everything from offset 13 to the end is clickable, so the string resource must be at
            // least 13 characters long.
            acceptTermPolicy.setSpan(terms, 13, acceptTermPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cbAccept.text = acceptTermPolicy;
            cbAccept.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * All four conditions must hold: verification isn't required for everyone, the class id
         * list is non-empty, a class is selected (id not 0), and the list contains that id. With a
         * parsed list of [3, 5], class 5 gives true and class 0 gives false.
         */
        fun isMobileVerificationNeeded(context: Context,metadata: LIBLoginProfileMetadata) : Boolean{
            return (!metadata.is_mobile_verify) && (!metadata.mobile_verify_class_ids.isNullOrEmpty())
                    && LoginSharedPrefUtil.getLoginUserDataSelectModelId(context, "lib_login_metadata_data_class") != 0 &&
                    metadata.mobile_verify_class_ids?.toIntList()?.contains((LoginSharedPrefUtil.getLoginUserDataSelectModelId(context, "lib_login_metadata_data_class"))) == true
        }

        fun isStreamValidForClass(classId : Int): Boolean {
            // With no cached select models, every class counts as having valid streams.
            val metaData = LoginSharedPrefUtil.getDataProfileMetadataSelectModels() ?: return true;
            return metaData.class_exams.any {
                it.parent_id == classId
            }
        }

        /**
         * Shows the verify view when verification is required for everyone; otherwise shows it
         * only when the given class's id is in the list. In every other case the view is GONE.
         */
        fun updateVerifyPhoneButtonVisibility(
                activity: Activity,
                libLoginProfileMetadata: LIBLoginProfileMetadata,
                loginUserDataSelectModelForClass: LoginUserDataSelectModel?,
                cvVerifyPhoneNumber: View
        ) {
            val mobileRequiredForClasses =
                    libLoginProfileMetadata.mobile_verify_class_ids?.toIntList() ?: emptyList();
            // The "required for all" flag is read fresh from shared prefs, not from the metadata
            // parameter.
            val mobileVerifyRequiredForAll = LoginSharedPrefUtil
                    .getLibLoginProfileMetadata(activity).is_mobile_verify

            if(mobileVerifyRequiredForAll){
                cvVerifyPhoneNumber.visibility = View.VISIBLE;
            }else if(mobileRequiredForClasses.isNotEmpty()){
                if (loginUserDataSelectModelForClass != null && mobileRequiredForClasses.contains(loginUserDataSelectModelForClass?.id)) {
                    cvVerifyPhoneNumber.visibility = View.VISIBLE;
                } else {
                    cvVerifyPhoneNumber.visibility = View.GONE;
                }
            }else{
                cvVerifyPhoneNumber.visibility = View.GONE;
            }
        }
    }
}
