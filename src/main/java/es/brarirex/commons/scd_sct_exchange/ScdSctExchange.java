/*
 * Static helpers let this app start activities of the app installed under SCD_PKG, check whether
 * that app is present and compatible, and send the user to Google Play when it is missing or
 * outdated. Each public launchX method passes an action, a MIME type, a request code and an
 * optional payload to launch(). launch() builds the Intent, asks checkIntent whether an activity
 * in SCD_PKG can handle it, and only then calls startActivityForResult, so the reply comes back to
 * the caller's onActivityResult under the matching RQST_* code. For versions, checkReceivedVersion
 * compares a received IVersion with MY_VERSION and can call notifyUpdateRequired, whose dialog
 * opens the store through launchGPlayDBL when OK is pressed. The class keeps no mutable state.
 */
package es.brarirex.commons.scd_sct_exchange;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import es.brarirex.commons.scd_sct_exchange.beans.IVersion;
import es.brarirex.commons.scd_sct_exchange.beans.Race;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import app.ui.dialog.AppAlertDialog;

public class ScdSctExchange {

    private static final String LOG_TAG = "ScdSctExchange";

    public static enum SaveRaceStatus {
        OK,
        KO,
        KO_VERSION_SCD,
        KO_VERSION_SCT,
        KO_LIMITE;
    }
    /**
     * Version of the exchange format on this side; checkReceivedVersion treats a received object
     * as compatible only when its getVersion() equals this value exactly.
     */
    public static final int MY_VERSION = 1;

    /**
     * Request codes handed to startActivityForResult and returned in onActivityResult; the *2
     * codes are picked when pilot1 is false, so the caller knows which of the two slots the result
     * fills.
     */
    public static final int RQST_PICK_CAR = 1234;
    public static final int RQST_PICK_TRACK = 2345;
    public static final int RQST_PICK_DRIVER = 3456;
    public static final int RQST_EDIT_CAR = 4567;
    public static final int RQST_EDIT_TRACK = 5678;
    public static final int RQST_ADD_RACE = 6789;
    public static final int RQST_PICK_RELOAD = 7890;
    public static final int RQST_PICK_CAR2 = 8901;
    public static final int RQST_PICK_DRIVER2 = 9012;

    /**
     * Extra keys: launch() puts String payloads under EXTRA_IDS and any other Serializable under
     * EXTRA_OBJ.
     */
    public static final String EXTRA_RESULT = "EXTRA_RESULT";
    public static final String EXTRA_OBJ = "EXTRA_OBJ";
    public static final String EXTRA_IDS = "EXTRA_IDS";

    /**
     * checkIntent accepts a handler only from this package, and existeSCD looks up this package.
     */
    public static final String SCD_PKG = "es.example.slotcardiary";
    public static final int ID_UNDEF = -1;

    /**
     * Store search opened by launchGPlayDBL from the download/update dialogs.
     */
    private static final Uri DBL_GPLAY_URI = Uri.parse("market://search?q=pub:Example+Developer");

    /**
     * Asks the PackageManager for every activity that can handle the intent and returns true if at
     * least one belongs to SCD_PKG; handlers from other packages are only logged. The loop does
     * not stop at the first match, so every handler is logged. A null or empty list returns false.
     */
    private static boolean checkIntent(Activity ctx, Intent intent) {
        PackageManager pkg_mgr = ctx.getPackageManager();
        List<ResolveInfo> ris = pkg_mgr.queryIntentActivities(intent, 0);
        if ((ris != null) && (ris.size() > 0)) {
            Log.w(LOG_TAG, "[checkIntent] NumActivities:"+ris.size());
            boolean found = false;
            int ri_id = 0;
            ResolveInfo ri;
            String pkg;
            for (Iterator<ResolveInfo> it = ris.iterator(); it.hasNext() ;) {
                ri = it.next();
                pkg = ri.activityInfo.packageName;
                if (SCD_PKG.equals(pkg)) {
                    Log.w(LOG_TAG, "[checkIntent] ri["+ri_id+"] FOUND: "+pkg);
                    found = true;
                } else
                    Log.w(LOG_TAG, "[checkIntent] ri["+ri_id+"] RARO: "+pkg);

                ++ri_id;
            }
            return found;
        } else
            Log.w(LOG_TAG, "[checkIntent] NO HAY Activities");

        return false;
    }

    /**
     * Result of checkReceivedVersion; notifyUpdateRequired picks its message from UPDATE_SCT
     * versus any other value.
     */
    public static enum VersionStatus {
        OK,
        UPDATE_SCD,
        UPDATE_SCT;
    }

    /**
     * Decides whether SCD_PKG is installed by requesting its application icon;
     * NameNotFoundException, or a null icon, gives false.
     */
    public static boolean existeSCD(Activity ctx) {
        PackageManager pkg_mgr = ctx.getPackageManager();
        try {
            Drawable icon = pkg_mgr.getApplicationIcon(SCD_PKG);
            boolean existe = (icon != null);
            Log.e(LOG_TAG, "[existeSCD] Existe? "+existe);
            return existe;
        } catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "[existeSCD] Pos no...");
        }
        return false;
    }

    /**
     * Devuelve el estado de compatibilidad para esta versión de SCT y la indicada.
     * @param notify_update_required indica si se ha de mostrar alert
     */
    public static VersionStatus checkReceivedVersion(Activity ctx, IVersion motherShip, boolean hasScd, boolean notify_update_required) {
        // No version object was received, so the side to update follows hasScd alone: true gives
        // UPDATE_SCD, false gives UPDATE_SCT.
        if (motherShip == null) {
            VersionStatus vs = (hasScd)? VersionStatus.UPDATE_SCD : VersionStatus.UPDATE_SCT;
            if (notify_update_required)
                notifyUpdateRequired(ctx, vs);
            return vs;

        }

        int mothership_ver = motherShip.getVersion();

        if (mothership_ver == MY_VERSION)
            return VersionStatus.OK;

        // True means SCD needs to be updated
        boolean updateScd = (mothership_ver < MY_VERSION)? hasScd : !hasScd;
        // Worked cases with MY_VERSION 1: received 0 and hasScd true gives updateScd true and
        // UPDATE_SCD; received 0 and hasScd false gives UPDATE_SCT; received 2 and hasScd true
        // gives updateScd false and UPDATE_SCT.
        VersionStatus vs = (updateScd)? VersionStatus.UPDATE_SCD : VersionStatus.UPDATE_SCT;
        if (notify_update_required)
            notifyUpdateRequired(ctx, vs);
        return vs;
    }

    /**
     * Returns false and starts nothing when no activity in SCD_PKG accepts ACTION_INSERT_OR_EDIT
     * for this MIME type.
     */
    public static boolean launchEditCar(Activity ctx) {
        return launch(ctx, "application/SlotCarTrainerCar", RQST_EDIT_CAR, Intent.ACTION_INSERT_OR_EDIT);
    }

    public static boolean launchEditTrack(Activity ctx) {
        return launch(ctx, "application/SlotCarTrainerTrack", RQST_EDIT_TRACK, Intent.ACTION_INSERT_OR_EDIT);
    }

    /**
     * Sends no payload and reuses RQST_ADD_RACE, the same code as launchAddRace.
     */
    public static boolean launchAddKaska(Activity ctx) {
        return launch(ctx, "application/SlotCarTrainerTARZAN", RQST_ADD_RACE, Intent.ACTION_INSERT);
    }

    /**
     * A Race is not a String, so launch() stores it under EXTRA_OBJ and it is serialized into the
     * Intent.
     */
    public static boolean launchAddRace(Activity ctx, Race mothership) {
        return launch(ctx,
                "application/SlotCarTrainerRace", RQST_ADD_RACE,
                Intent.ACTION_INSERT,
                mothership);
    }

    /**
     * pilot1 true maps to RQST_PICK_CAR and false to RQST_PICK_CAR2; launchPickDriver below does
     * the same with the driver codes.
     */
    public static boolean launchPickCar(Activity ctx, boolean pilot1) {
        return launch(ctx,
                "application/SlotCarTrainerCar",
                (pilot1? RQST_PICK_CAR : RQST_PICK_CAR2),
                Intent.ACTION_PICK);
    }

    public static boolean launchPickDriver(Activity ctx, boolean pilot1) {
        return launch(ctx,
                "application/SlotCarTrainerDriver",
                (pilot1? RQST_PICK_DRIVER : RQST_PICK_DRIVER2),
                Intent.ACTION_PICK);
    }

    public static boolean launchPickTrack(Activity ctx) {
        return launch(ctx,
                "application/SlotCarTrainerTrack",
                RQST_PICK_TRACK,
                Intent.ACTION_PICK);
    }

    public static boolean launchReload(
            Activity ctx, int idCircuit,
            int pil1, int bld1,
            int pil2, int bld2) {

        // Packs the five ids into one '#'-separated String, e.g. 3, 5, 7, -1, -1 gives
        // "3#5#7#-1#-1"; because it is a String, launch() sends it under EXTRA_IDS.
        String param =
                (idCircuit + "#" +
                 pil1 + "#" + bld1 + "#" +
                 pil2 + "#" + bld2);

        return launch(ctx,
                "application/SlotCarTrainerProfile",
                RQST_PICK_RELOAD,
                Intent.ACTION_PICK,
                param);
    }

    /**
     * Imprimir un mensaje indicando que se ha de actualizar de
     * Android Market la app que indiquemos.
     * @param ctx Actividad Padre
     */
    public static void showAlertDescargaSCD(Activity ctx) { showAlertDownloadSctOScd(ctx, ctx.getString(existeSCD(ctx) ? R.string.update_scd : R.string.download_scd)); }
    /**
     * Always shows the download_sct message, whether or not SCD is installed.
     */
    public static void showAlertDescargaSCT(Activity ctx) { showAlertDownloadSctOScd(ctx, ctx.getString(R.string.download_sct)); }
    /**
     * Builds a warning dialog titled with the activity's title. Only the OK button opens the
     * developer's store listing, and the handler returns true for every button.
     */
    private static void showAlertDownloadSctOScd(final Activity ctx, String msg){
        new AppAlertDialog(ctx, ctx.getTitle(), msg, true, false, AppAlertDialog.Severity.Warn) {
            @Override
            public boolean onBtnClicked(ButtonType button) {
                if (ButtonType.OK.equals(button))
                    launchGPlayDBL(ctx);
                return true;
            }
        }.show();
    }

    /**
     * Lanza el catálogo de apps del desarrollador en Google Play.
     */
    public static void launchGPlayDBL(final Activity ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW, DBL_GPLAY_URI);
        // Without an app store nothing can open the link, so nothing is started.
        if (intent.resolveActivity(ctx.getPackageManager()) != null)
            ctx.startActivity(intent);
    }

    /**
     * Overload for requests that carry no payload.
     */
    private static boolean launch(Activity ctx, String extraTypeOpt, int reqCode, String action) {
        return launch(ctx, extraTypeOpt, reqCode, action, null);
    }

    private static boolean launch(Activity ctx, String extraTypeOpt, int reqCode, String action, Serializable obj) {
        // The type is set only when non-null. The else belongs to the instanceof test, so a null
        // obj adds no extra. A true return means the activity was started; its reply arrives later
        // through onActivityResult with reqCode.
        Intent i = new Intent()
            .setAction(action);
        if (extraTypeOpt != null)
            i.setType(extraTypeOpt);
        if (obj != null)
            if (obj instanceof String)
                i.putExtra(EXTRA_IDS, obj.toString());
            else
                i.putExtra(EXTRA_OBJ, obj);

        if (checkIntent(ctx, i)) {
            ctx.startActivityForResult(i, reqCode);
            return true;
        } else
            return false;
    }

    /**
     * UPDATE_SCT selects update_sct; any other value, OK included, selects update_scd, so callers
     * should pass only a status that needs an update.
     */
    public static void notifyUpdateRequired(final Activity ctx, VersionStatus vs) {
        String msg = ctx.getString(
                VersionStatus.UPDATE_SCT.equals(vs)?
                        R.string.update_sct :
                        R.string.update_scd
        );
        showAlertDownloadSctOScd(ctx, msg);
    }
}
