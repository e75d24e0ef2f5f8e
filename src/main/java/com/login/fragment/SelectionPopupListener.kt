/*
 * Wraps another UserDataSelectListener: it forwards each selection, which may be null, to the
 * wrapped callback, then asks the fragment to refresh its UI.
 */
package com.login.fragment

import com.login.model.LoginUserDataSelectModel
import com.payment.util.UserDataSelectListener

class SelectionPopupListener(
    private val callback: UserDataSelectListener,
    private val fragment: LoginUserDataFragment
) : UserDataSelectListener {
    override fun onUserDataSelect(selectModel: LoginUserDataSelectModel?) {
        callback.onUserDataSelect(selectModel)
        // Runs only after the callback has returned.
        fragment.updateUIData()
    }
}
