// Stand-in for the permission helper library (permission.PermissionHelper): asks for runtime
// permissions through the activity in front (ActivityLifecycleObserver) and reports the outcome.
// Granted at once when already granted or below API 23; on a denial the rationale is shown.
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.helper.application.ActivityLifecycleObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.PermissionCallback;

public class PermissionHelper {

    private static final int REQUEST_CODE = 4711;
    private static final String FRAGMENT_TAG = "permission.PermissionHelper";

    private PermissionCallback callback;
    private String rationale;
    private String[] permissions = new String[0];

    /**
     * A new request each time; the builder's settings belong to that request only.
     */
    public static PermissionHelper getInstance() {
        return new PermissionHelper();
    }

    public PermissionHelper setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionHelper setRationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionHelper setPermissions(String... permissions) {
        this.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    public void request() {
        Activity activity = ActivityLifecycleObserver.getInstance().getCurrentActivity();
        List<String> denied = activity != null ? getDenied(activity, permissions) : Arrays.asList(permissions);
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // No screen to ask on.
            if (callback != null) {
                callback.onPermissionDenied(denied);
            }
        }
    }

    private static List<String> getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void onResult(Activity activity, List<String> denied) {
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        if (!TextUtils.isEmpty(rationale) && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(rationale).setPositiveButton(android.R.string.ok, null).show();
        }
        callback.onPermissionDenied(denied);
    }

    /**
     * Headless fragment that asks for the permissions and receives the answer.
     */
    public static class RequestFragment extends Fragment {

        private PermissionHelper request;

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Re-created after the process died: nobody waits for the answer any more.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(request.permissions, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            FragmentActivity activity = requireActivity();
            List<String> denied = getDenied(activity, request.permissions);
            PermissionHelper finished = request;
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            finished.onResult(activity, denied);
        }
    }
}
