/*
 * Requests one runtime permission at a time and reports the outcome through a PermissionCallback.
 * On API 23 and later, a permission that is already granted is reported at once. Otherwise the
 * system request is made directly, or after an info dialog when a rationale is suggested. System
 * results reach the callback only if the activity forwards them to onRequestPermissionsResult.
 * Below API 23, every request is reported as granted.
 */
package permission;

import static android.os.Build.VERSION_CODES.M;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.ui.dialog.AppAlertDialog;
import es.brarirex.commons.scd_sct_exchange.R;

public class PermissionChecker {

    /**
     * The activity both checks and requests permissions and is the owner of the explanation
     * dialog.
     */
    private Activity activity;
    /**
     * Receives every outcome, whether immediate or forwarded from the system.
     */
    private PermissionCallback callback;

    //---------------------------------------------------------------//

    public PermissionChecker(Activity activity, PermissionCallback callback){
        this.activity = activity;
        this.callback = callback;

    }

    //---------------------------------------------------------------//

    @TargetApi(M)
    private void verifyPermission(final String permission, final int requestCode, int permissionDescriptionResourceId, int permissionMessageDescriptionResourceId,boolean forceExplanation) {

        Log.d("CheckPerm", "[verifyPermission] Verificando API23...");

        // Only a denied permission leads to a request; a granted one goes straight to the callback
        // below.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

            Log.d("CheckPerm","[verifyPermission] Hay que pedirlo");

            // forceExplanation set to true forces the explanation dialog even when the
            // system suggests no rationale.
            if (!forceExplanation && ! activity.shouldShowRequestPermissionRationale(permission)) {
                //Se le puede pedir directamente...
                activity.requestPermissions(new String[]{permission},requestCode);
            } else {
                Log.d("CheckPerm","[verifyPermission] Hay que explicarlo");
                //Podemos explicarle por qué lo necesitamos.

                AppAlertDialog dialog = new AppAlertDialog(activity, permissionDescriptionResourceId, permissionMessageDescriptionResourceId, false, AppAlertDialog.Severity.Info) {
                    // Every button type, not just a confirming one, re-issues the system request
                    // with the same requestCode, so closing the dialog still asks.
                    @Override
                    public boolean onBtnClicked(AppAlertDialog.ButtonType buttonType) {

                        // Intentar pedirlo de nuevo...
                        activity.requestPermissions(new String[]{permission},requestCode);

                        return true;
                    }
                };
                dialog.show();
            }
        } else {
            //Ya lo tenía concedido. Proseguir...
            Log.d("CheckPerm","[verifyPermission] Ya lo tenía concedido");

            // The immediate grant uses one-element arrays shaped like a system result, so the
            // callback handles both paths with the same code.
            callback.onPermissionsResult(requestCode, new String[]{permission},new int[]{PackageManager.PERMISSION_GRANTED});
        }

    }

    //-----------------------------------------------------------------------------------//

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The requestCode passes through unchanged, so the callback can match it to the code given
        // to requestPermission.
        callback.onPermissionsResult( requestCode,  permissions,  grantResults);
    }


    public void requestPermission(String permission, int requestCode,  int permissionMessageDescriptionResourceId) {
        if (Build.VERSION.SDK_INT >= M) {
            Log.d("CheckPerm","Vamos por API-23");
            // The title is always R.string.perm_title and forceExplanation is false, so the dialog
            // shows only when the system suggests a rationale.
            verifyPermission(permission,requestCode,R.string.perm_title,permissionMessageDescriptionResourceId,false);
        }else{
            //PRE M permissions are ALWAYS GRANTED ( permission was defined at manifest anyway ).
            Log.d("CheckPerm","Permiso PREconcedido (API<23)");
            callback.onPermissionsResult( requestCode, new String[]{permission},new int[]{PackageManager.PERMISSION_GRANTED});
        }

    }
}
