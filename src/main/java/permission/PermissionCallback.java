package permission;

public interface PermissionCallback {
    /**
     * Receives system results and direct grants from PermissionChecker.
     */
    public void onRequestPermissionsResult2(int requestCode, String permissions[], int[] grantResults);
}
