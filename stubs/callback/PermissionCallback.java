// Stand-in for the permission helper library's callback (callback.PermissionCallback), told by
// permission.PermissionHelper how a runtime-permission request ended.
package callback;

import java.util.List;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
