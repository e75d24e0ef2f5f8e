/*
 * Describes the login screen: image, title, guideline text, policy URL and the skip flag. It also
 * holds optional email and mobile inputs and an optional list of further input fields.
 */
package com.login.model

data class LIBLoginMetadataResultLoginUI(
    val image: String,
    val title: String,
    val guideline: String,
    val policy_url: String,
    val skip_enable: Boolean,

    val input_email: LIBLoginMetadataResultLoginUIInputField?,
    val input_mobile: LIBLoginMetadataResultLoginUIInputField?,
    val input_fields: List<LIBLoginMetadataResultLoginUIInputField>?
)
