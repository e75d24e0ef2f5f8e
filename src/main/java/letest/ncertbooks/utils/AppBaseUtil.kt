/*
 * Asks for notification permission on API 33 and later. A dialog from LibPrimeBaseUtil asks first,
 * and only if it is accepted is OneSignal's permission request made, on an IO coroutine. Callers
 * share one instance from getOrCreateInstance.
 */
package letest.ncertbooks.utils

import android.app.Activity
import android.os.Build
import com.login.prime.LibPrimeBaseUtil
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppBaseUtil {


    fun requestNotificationPermission(activity: Activity) {
        // The notification runtime permission only exists from API 33 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        LibPrimeBaseUtil.getInstance().handleNotificationDialog(activity) { isAccepted ->
            if (isAccepted) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(false)

                }


            }

        }
    }

    companion object {

        /**
         * Volatile lets threads that read the instance outside the lock see it once it is set.
         */
        @Volatile
        private var instance: AppBaseUtil? = null

        @JvmStatic
        fun getOrCreateInstance(): AppBaseUtil {
            return instance ?: synchronized(this) {
                // This second null check, made inside the lock, stops two threads that both saw
                // null from each creating an instance.
                instance ?: AppBaseUtil().also { instance = it }
            }
        }

    }


}
