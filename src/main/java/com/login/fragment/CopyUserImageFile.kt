/*
 * Copies the file at uriFilePath to the path of uri, then loads that uri into the fragment's
 * profile picture on the UI thread, with the thumbnail as placeholder.
 */
package com.login.fragment

import android.net.Uri
import com.config.R
import com.login.util.LoginUtil

suspend fun copyUserImageFile(
    fragment: LoginUserDataFragment,
    uriFilePath: String?,
    uri: Uri
) {
    // Both !! operators throw NullPointerException when uriFilePath or uri.path is null.
    fragment.copyFile(uriFilePath!!, uri.path!!)

    fragment.activity?.runOnUiThread {
        LoginUtil.loadUserImage(
            uri.toString(),
            fragment.ivProfilePic,
            R.drawable.lib_login_ic_profile_thumbnail,
            false
        )
    }
}
