/*
 * Holds a user-delete response's status and message, and reports whether the delete succeeded.
 */
package com.login.model

import android.text.TextUtils

data class LIBLoginUserDelete(
    val status: String,
    val message: String
) {
    fun isUserDeleted() : Boolean {
        // An empty status gives false; "success" in any letter case, such as "SUCCESS", gives
        // true.
        return if (!TextUtils.isEmpty(status) && status.lowercase() == "success") {
            return true
        }else{
            return false
        }
    }
}
