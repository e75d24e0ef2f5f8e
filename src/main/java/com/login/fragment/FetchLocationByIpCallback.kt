/*
 * Handles the result of an IP location lookup: an error goes to the interface's default handling,
 * a success logs the region name, and both paths then run the optional follow-up action.
 */
package com.login.fragment

import android.util.Log
import com.config.ConfigIPLocationModel
import com.config.util.ConfigNetworkCallback

class FetchLocationByIpCallback(
    private val additionalAction: (() -> Unit)?
) : ConfigNetworkCallback<ConfigIPLocationModel> {

    override fun onError(error: Exception) {
        super.onError(error)
        // A null action means nothing else runs after the lookup.
        additionalAction?.invoke()
    }

    override fun onSuccess(result: ConfigIPLocationModel) {
        Log.e("Location : ", result.regionName)
        additionalAction?.invoke()
    }
}
