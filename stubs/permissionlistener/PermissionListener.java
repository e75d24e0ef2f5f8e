// Stand-in for the permission request library's listener (permissionlistener.PermissionListener),
// told by permission.PermissionRequest how a runtime-permission request ended.
package permissionlistener;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
