/*
 * Describes one login input field: title, hint, server_key, a numeric data_type and a rank.
 */
package com.login.model

data class LIBLoginMetadataResultLoginUIInputField(
    val title: String,
    val hint: String,
    val server_key: String,
    val data_type: Int,
    val rank: Int
)
