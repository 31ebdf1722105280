/*
 * Receives permission outcomes from PermissionChecker, both immediate grants and system results.
 */
package permission;

public interface PermissionCallback {
    public void onPermissionsResult(int requestCode, String permissions[], int[] grantResults);
}
