// Stand-in for the permission request library (permission.PermissionRequest): the same request as
// permission.PermissionHelper, with a listener and a message shown on denial.
package permission;

import java.util.List;

import callback.PermissionCallback;
import permissionlistener.PermissionListener;

public class PermissionRequest {

    private final PermissionHelper helper = PermissionHelper.getInstance();

    public static PermissionRequest create() {
        return new PermissionRequest();
    }

    public PermissionRequest setPermissionListener(PermissionListener listener) {
        helper.setCallback(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                listener.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                listener.onPermissionDenied(deniedPermissions);
            }
        });
        return this;
    }

    public PermissionRequest setDeniedMessage(String deniedMessage) {
        helper.setRationale(deniedMessage);
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        helper.setPermissions(permissions);
        return this;
    }

    public void check() {
        helper.request();
    }
}
