/*
 * A callback that receives one LoginUserDataSelectModel when a selection is reported.
 */
package com.payment.util;

import com.login.model.LoginUserDataSelectModel;

public interface UserDataSelectListener {
    void onUserDataSelect(LoginUserDataSelectModel model);
}
