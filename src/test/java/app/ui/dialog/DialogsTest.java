/*
 * Drives the app's dialogs on a real activity under Robolectric by showing them, clicking their
 * buttons and idling the main looper. It covers AppAlertDialog's button callbacks, its icon per
 * severity and the debug dialog's rethrow. It also covers the once-a-day help dialog, whose
 * timestamp is kept in preferences, and InputDialog's text hand-off. Counts of shown dialogs are
 * compared before and after each call, so the help assertions depend on that list only ever
 * growing.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import es.brarirex.commons.scd_sct_exchange.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.FirstHelpDialogs.HelpSection;
import app.util.PrefsTools;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Idling the main looper runs whatever the click queued, so callbacks and dismissals have
     * happened before the caller asserts.
     */
    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void alertButtonsReportTheirTypeAndSeverityPicksTheIcon() {
        final List<AppAlertDialog.ButtonType> pressed = new ArrayList<>();
        AlertDialog d = new AppAlertDialog(act, "T", "M", true, true, AppAlertDialog.Severity.Warn) {
            @Override public boolean onBtnClicked(ButtonType button) { pressed.add(button); return true; }
        }.create();
        // The same dialog is shown again before each click because a button press dismisses it.
        // The click order gives the expected [OK, Cancel, Neutral].
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            d.show();
            press(d, which);
        }
        assertEquals("[OK, Cancel, Neutral]", pressed.toString());

        // Indexed by severity ordinal, so this array must follow the order of the Severity enum.
        int[] icons = {R.drawable.ic_action_about, R.drawable.ic_action_warning, R.drawable.ic_action_error};
        for (AppAlertDialog.Severity s : AppAlertDialog.Severity.values()) {
            AppAlertDialog.show(act, R.string.firstHlp_title, "Texto " + s, s);
            AlertDialog shownDialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Texto " + s, shadowOf(shownDialog).getMessage().toString());
            ImageView icon = shownDialog.findViewById(R.id.listitem_img_lbl_img);
            assertEquals(icons[s.ordinal()], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void showDebugShowsItsTextAndItsNeutralButtonRethrows() {
        Exception cause = new IllegalStateException("boom");
        AppAlertDialog.showDebug(act, R.string.app_name, R.string.common_err_Load, cause);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.common_err_Load), shadowOf(d).getMessage().toString());
        assertEquals(act.getString(R.string.debug_helper), d.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The neutral click must throw a RuntimeException whose cause is the exact exception given
        // to showDebug; reaching the next line means nothing was rethrown.
        try {
            press(d, DialogInterface.BUTTON_NEUTRAL);
            throw new AssertionError("no rethrow");
        } catch (RuntimeException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void helpShowsAtMostOnceADayUntilOkAndResetBringsItBack() {
        FirstHelpDialogs.showHelpOnce(act, HelpSection.SCT_Menu);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.firstHlp_menu), shadowOf(d).getMessage().toString());
        // Cancel leaves the help pending, yet a second call on the same day must show no new
        // dialog.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        int before = shown();
        FirstHelpDialogs.showHelpOnce(act, HelpSection.SCT_Menu);
        assertEquals("same day", before, shown());

        // Once the stored timestamp is more than a day old, the dialog that was cancelled is shown
        // again.
        dayPassed();
        FirstHelpDialogs.showHelpOnce(act, HelpSection.SCT_Menu);
        assertEquals("a day after Cancel", before + 1, shown());
        // OK marks the help as done, so even with the timestamp a day old no dialog appears.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        dayPassed();
        FirstHelpDialogs.showHelpOnce(act, HelpSection.SCT_Menu);
        assertEquals("after OK", before + 1, shown());

        FirstHelpDialogs.resetHelpFlags(act);
        assertEquals(act.getString(R.string.firstHlp_resetOk),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        FirstHelpDialogs.showHelpOnce(act, HelpSection.SCT_Menu);
        // before + 3 counts the dialog shown a day after Cancel, the reset confirmation, and the
        // help shown again once its flags were cleared.
        assertEquals(before + 3, shown());
    }

    private void dayPassed() {
        // 86400001 ms is one day plus one millisecond. The key is ts_ followed by the section
        // name, and commit writes it at once, so the next call sees more than a day gone.
        PrefsTools.getEditor(act, false).putLong("ts_SCT_Menu", System.currentTimeMillis() - 86400001L).commit();
    }

    @Test
    public void inputDialogPassesTheTypedTextIncludingEmptyOnOkOnly() {
        final List<String> got = new ArrayList<>();
        AlertDialog d = new InputDialog(act, R.string.firstHlp_title, R.string.firstHlp_menu,
                InputDialog.InputKind.TXT, "def") {
            @Override public boolean onTextConfirmed(String text) { got.add(text); return true; }
        }.create();
        // The same dialog is reused three times. Its custom view is the EditText, which keeps its
        // text between shows, so each pass sets the text before pressing.
        d.show();
        EditText input = (EditText) shadowOf(d).getView();
        assertEquals("def", input.getText().toString());
        input.setText("Vuelta");
        press(d, DialogInterface.BUTTON_POSITIVE);
        d.show();
        input.setText("");
        press(d, DialogInterface.BUTTON_POSITIVE);
        d.show();
        input.setText("no");
        press(d, DialogInterface.BUTTON_NEGATIVE);
        // Empty text still reaches onTextConfirmed on OK, while the negative button passes
        // nothing.
        assertEquals("[Vuelta, ]", got.toString());
    }
}
