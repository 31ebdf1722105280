/*
 * Shows a help dialog for each HelpSection until the user confirms it, at most about once a day,
 * keeping the state in shared preferences. Each section uses two keys. Its enum name holds a
 * boolean that stays true until OK is pressed. "ts_" plus the name holds the time the help was
 * last shown. resetHelpFlags removes both keys for every section and confirms with an info dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import es.brarirex.commons.scd_sct_exchange.R;

import app.util.PrefsTools;

public class FirstHelpDialogs {
    public static enum HelpSection {SCT_Menu, SCT_Results, SCT_Sensors, SCT_ExtraLaps};
    
    /** Devuelve el texto para la ayuda y la sección.*/
    private static String getHelpText(final Activity actCtx, final HelpSection section) {
        int idText = 0;
        switch (section) {
        case SCT_Menu: 
            idText = R.string.firstHlp_menu;
            break;
        case SCT_Results: 
            idText = R.string.firstHlp_results;
            break;
        case SCT_Sensors: 
            idText = R.string.firstHlp_sensor;
            break;
        case SCT_ExtraLaps: 
            idText = R.string.firstHlp_extralaps;
            break;
        }

        // A section added to the enum without a case above gets an empty message rather than a
        // resource lookup.
        return (idText!=0)? actCtx.getText(idText).toString() : "";
    }

    public static void resetHelpFlags(final Activity actCtx) {
        final android.content.SharedPreferences.Editor editor = PrefsTools.getEditor(actCtx, false);
        // Removing the keys rather than writing values lets the defaults in showHelpOnce apply
        // again: flag true and timestamp 0.
        for(HelpSection k : HelpSection.values()) {
            editor.remove(k.toString());
            editor.remove("ts_"+k.toString());
        }
        editor.commit();
        AppAlertDialog.show(actCtx, R.string.firstHlp_title, actCtx.getString(R.string.firstHlp_resetOk), AppAlertDialog.Severity.Info);       
    }
    
    
    public static void showHelpOnce(final Activity actCtx, final HelpSection section) {
        final SharedPreferences prefs = PrefsTools.getPrefs(actCtx);
        boolean bFlag = prefs.getBoolean(section.toString(), true);
        
        long lastShowTs = prefs.getLong("ts_"+section.toString(), 0);
        // Mostrar esta ayuda (una vez más, por cada día)
        if(bFlag && DateUtils.DAY_IN_MILLIS < (System.currentTimeMillis()-lastShowTs) ) {
            final SharedPreferences.Editor editor = PrefsTools.getEditor(actCtx, false);
            final String htmlMsg = getHelpText(actCtx, section);
            // The callback captures this editor, so a later OK press clears the flag and commits
            // on its own.
            final AppAlertDialog dialog = new AppAlertDialog(actCtx, R.string.firstHlp_title, htmlMsg, true, false, AppAlertDialog.Severity.Info) {
                @Override
                public boolean onBtnClicked(ButtonType button) {
                    switch(button) {
                    case OK: 
                        editor.putBoolean(section.toString(), false);
                        editor.commit();
                        break;
                    default: //Nothing to do
                    }
                    return true;
                }
            };
            // These calls replace the OK and Cancel labels set by the constructor, and the dialog
            // stays the listener.
            dialog.setPositiveButton(R.string.firstHlp_ok, dialog);
            dialog.setNegativeButton(R.string.firstHlp_cancel, dialog);
            dialog.show();
            // The timestamp is stored when the dialog is shown, not when it is answered, so
            // pressing Cancel still defers the next showing by a day.
            editor.putLong("ts_"+section.toString(), System.currentTimeMillis());
            editor.commit();
        }
    }
    
}
