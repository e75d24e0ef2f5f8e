/*
 * Fills a Prime card view with the cached activated-user count, a styled heading, an intro line
 * with an image, and an action button. The constructor picks the root to search: the given view,
 * or else the activity's decor root view. With fetchUsers it first asks LoginNetworkHelper to
 * fetch Prime users and binds in the callback, on success or error alike; otherwise it binds at
 * once. The button's label and action follow isPrimeUIValid, and the button is hidden when no
 * libPrimeUtil is passed.
 */
package com.login.prime

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.config.R
import com.login.LoginSdk
import com.login.model.LibPrimeActivatedUsers
import com.login.util.LoginClassUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil

/**
 * Bind Total Prime Users ui in a Card
 */
class LibPrimeUsersCardUIUtil(context: Activity, fetchUsers: Boolean, private val libPrimeUtil: LibPrimeUtil? = null, view: View? = null) {

    /**
     * Throws ClassCastException unless the passed Activity is an AppCompatActivity.
     */
    val activity: AppCompatActivity = context as AppCompatActivity
    private val view: View

    init {
        this.view = view ?: activity.window.decorView.rootView

        if (fetchUsers) {
            fetchActivatedPrimeUsers()
        } else {
            initUI()
        }
    }

    private fun handleButton(view: View) {
        // True when isPrimeUIValid is false; then a click opens the Prime users screen instead of
        // the dialog.
        val showViewPrime = !LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity)
        val btnActivatePrime = view.findViewById<TextView>(R.id.lib_prime_tv_prime_activate)
        btnActivatePrime.setText(if (showViewPrime) "VIEW PRIME NOW" else "APPLY PRIME NOW")

        if (libPrimeUtil != null) {
            btnActivatePrime.setOnClickListener {
                if (showViewPrime) {
                    LoginClassUtil.openPrimeUsersActivity(activity)
                } else {
                    // When the dialog reports back, the label is recomputed from isPrimeUIValid,
                    // but the click branch still uses the showViewPrime captured when the button
                    // was bound.
                    libPrimeUtil.handlePrimeDialog { refresh ->
                        btnActivatePrime?.setText(if (!LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity)) "VIEW PRIME NOW" else "APPLY PRIME NOW")
                    }
                }
            }
        } else {
            // Without a libPrimeUtil no click handler is set and the button is hidden.
            btnActivatePrime.visibility = View.GONE
        }
    }

    private fun initUI() {
        if (view == null) return
        // With no cached model the count view keeps its current text; memberCount turns a stored
        // "73.0" into "73".
        val activatedUsersModel = LoginSharedPrefUtil.getLibPrimeActivatedUsers(activity)
        if (activatedUsersModel != null) {
            val totalCount = view.findViewById<TextView>(R.id.lib_prime_tv_users_count)
            totalCount.text = activatedUsersModel.memberCount
        }

        handleButton(view)

        val tvTotalCountInfo = view.findViewById<TextView>(R.id.lib_prime_tv_users_count_text)
        val htmlTotalCountInfo = "Total <font color='#FFAD3B'>Prime</font></b> NUMBER"
        tvTotalCountInfo.text = Html.fromHtml(htmlTotalCountInfo, Html.FROM_HTML_MODE_LEGACY)

        val tvUserDetailInfo: TextView = view.findViewById(R.id.lib_prime_tv_users_intro)
        val userImage: ImageView = view.findViewById(R.id.lib_prime_iv_user_image_1)

        setDataUIPrimeUserRow(tvUserDetailInfo, userImage)
    }

    private fun setDataUIPrimeUserRow(tvUserDetailInfo: TextView, userImage: ImageView) {

        val html = "<font color='#FFFFFF'>Benefit yourself with </font><b><font color='#FFAD3B'>Prime</font></b> <b><i><font color='#FFFFFF'>like Ravi Sharma &amp; 136 more students did.</font></i></b>"
        tvUserDetailInfo.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        val imagePath = "https://www.studyportal.example/viewncert/design-april-2022/images/prime-members.png"
        LoginUtil.loadUserImage(imagePath, userImage, R.drawable.ic_pmt_user_place_holder_image, false)
        LoginSdk.getInstance().picasso.load(imagePath).into(userImage)
    }

    fun fetchActivatedPrimeUsers() {
        val callback = object : LoginNetworkCallback<Boolean> {
            override fun onSuccess(success: Boolean) {
                initUI()
            }

            // Failures still bind the UI from whatever data is already cached.
            override fun onError(error: Exception) {
                super.onError(error)
                initUI()
            }
        }
        LoginNetworkHelper.getInstance().fetchPrimeUsers(activity, callback)
    }

}
