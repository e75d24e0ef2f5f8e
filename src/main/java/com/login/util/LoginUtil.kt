/*
 * Loads the user's picture with LoginSdk's Picasso and builds the profile map sent to the login
 * server from stored preferences. getUserDetail reads the same keys that
 * LoginSharedPrefUtil.setLoginUser and LoginUserDataFragment write, so whatever is stored before
 * the call is what gets sent.
 */
package com.login.util

import android.widget.ImageView
import com.config.R
import com.helper.util.GsonParser
import com.login.LoginSdk
import com.login.model.LoginUserDataSelectModel
import com.squareup.picasso.MemoryPolicy

object LoginUtil {

    @JvmStatic
    fun loadUserImage(url: String?, iv: ImageView?) {
        // Short form with the default thumbnail as placeholder and the memory cache in use.
        loadUserImage(url, iv, R.drawable.lib_login_ic_profile_thumbnail, false)
    }

    /**
     * A relative picture name is taken under LoginSdk's user image address; without a picture the
     * placeholder shows.
     */
    @JvmStatic
    fun loadUserImage(url: String?, iv: ImageView?, placeholderRes: Int, isSkipMemoryCache: Boolean) {
        if (iv == null) return
        val loginSdk = LoginSdk.getInstance()
        // A null or empty address, or no LoginSdk yet, shows the placeholder without starting a
        // load.
        if (url.isNullOrEmpty() || loginSdk == null) {
            iv.setImageResource(placeholderRes)
            return
        }
        // A value containing a colon, such as one with a scheme, is used as is; "me.jpg" becomes
        // userImageUrl followed by "me.jpg".
        val path = if (url.contains(":")) url else loginSdk.userImageUrl + url
        val request = loginSdk.picasso.load(path).placeholder(placeholderRes).error(placeholderRes)
        // Makes Picasso skip its memory cache for this load.
        if (isSkipMemoryCache) request.memoryPolicy(MemoryPolicy.NO_CACHE)
        request.into(iv)
    }

    @JvmStatic
    fun updatePref(key: String, value: String?) {
        LoginSharedPrefUtil.setString(key, value)
    }

    /**
     * The profile as the login server takes it: the user's fields and chosen class and stream.
     */
    @JvmStatic
    fun getUserDetail(): MutableMap<String, String> = sortedMapOf(
        "uid" to LoginSharedPrefUtil.getString("userUid"),
        "name" to LoginSharedPrefUtil.getString("userName"),
        "email" to LoginSharedPrefUtil.getString("userEmail"),
        "phone" to LoginSharedPrefUtil.getString("userPhoneVerified"),
        "photo_url" to LoginSharedPrefUtil.getString("photoUrl"),
        "class_id" to selectedId("lib_login_metadata_data_class"),
        "stream_id" to selectedId("lib_login_metadata_data_stream")
    )

    val userDetail: MutableMap<String, String>
        /**
         * The renamed getter avoids a JVM signature clash with the getUserDetail function above.
         */
        @JvmName("userDetailProp") get() = getUserDetail()

    private fun selectedId(key: String): String =
        (GsonParser.fromJson(LoginSharedPrefUtil.getString(key), LoginUserDataSelectModel::class.java)?.id ?: 0).toString()
}
