/*
 * One FCM token record, which Gson turns into JSON for storage.
 */
package com.util

data class AppFCMApiData(
    var token: String,
    var application_id: String,
    var version_id: String,
    var user_uuid: String
)
