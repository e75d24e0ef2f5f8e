/*
 * Login metadata: a status, a version and optional UI data.
 */
package com.login.model

data class LIBLoginMetadataResultLogin(
    val status: Int,

    val version: Int,
    val ui_data: LIBLoginMetadataResultLoginUI?
) {
    /**
     * Only a status of 1 returns true; every other value returns false.
     */
    fun isResultLogin(): Boolean {
        return status == 1
    }
}
