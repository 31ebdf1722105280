/*
 * Builds alert dialogs whose icon and buttons follow a severity and a button set, and routes every
 * button press to one abstract callback. The constructors chain down to the one taking a text
 * title and message, resolving resource ids on the way. That constructor picks an icon, prefers a
 * custom title view and registers itself as the listener for each button it adds. onClick maps the
 * button position to a ButtonType and dismisses only when the subclass returns true. The static
 * helpers build anonymous subclasses for one-off information and debug dialogs.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import es.brarirex.commons.scd_sct_exchange.R;

import app.util.DialogTools;

public abstract class AppAlertDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
	private final static String LOG_TAG = "MyAlertDialog";
	
	/**
	 * Button kinds reported to onBtnClicked; getButton maps the DialogInterface positions to them.
	 */
	public enum ButtonType { OK, Cancel, Neutral }
	
	/**
	 * Chooses the title icon: Error, Warn and Info each map to a drawable in the full constructor.
	 */
	public static enum Severity { Info, Warn, Error }
	
	public AppAlertDialog(final Context ctx, final int title, final int message, 
			final boolean bHaveCancel, final Severity severity) {
		this(ctx, title, ctx.getText(message), bHaveCancel, false, severity);
	}
	
	public AppAlertDialog(final Context ctx, final int title, final int message, 
			final boolean bHaveCancel, final boolean bHaveNeutral, final Severity severity) {
		this(ctx, title, ctx.getText(message), bHaveCancel, bHaveNeutral, severity);
	}
	
	public AppAlertDialog(final Context ctx,final int title,  final CharSequence message, 
			final boolean bHaveCancel, final boolean bHaveNeutral, final Severity severity) {
		this(ctx, ctx.getString(title), message, bHaveCancel, bHaveNeutral, severity);
	}
	
	/**Creates an instance with the specified values.*/
	public AppAlertDialog(final Context ctx, final CharSequence title, final CharSequence message, 
			final boolean bHaveCancel, final boolean bHaveNeutral, final Severity severity) {
		super(ctx);
		this.setMessage(message);
		final Integer iconId;
		switch (severity) {
		case Error: iconId = R.drawable.ic_action_error; break;
		case Warn: iconId = R.drawable.ic_action_warning; break;
		case Info: iconId = R.drawable.ic_action_about; break;
		default: iconId = null; break;
		}

		// When DialogTools returns a view, that view carries the title and icon; only when it
		// returns null are the plain title and icon set on the builder.
		final View viewTitle = DialogTools.createItemViewFromText(ctx, title, iconId);
        if(viewTitle != null )
        	this.setCustomTitle(viewTitle);
        else {
            this.setTitle(title);
            if(iconId!=null)
                this.setIcon(iconId);
        }
		// The builder itself listens to every button it adds, so presses reach onClick. OK is
		// always added; Cancel and the neutral debug button are added only when requested.
		this.setPositiveButton(android.R.string.ok, this);
		if(bHaveCancel)
			this.setNegativeButton(android.R.string.cancel, this);
		if(bHaveNeutral)
            this.setNeutralButton(R.string.debug_helper, this);		
	}
	
	/**
	 * Returns null for any position other than the three buttons, and onBtnClicked then receives
	 * that null.
	 */
	private final static ButtonType getButton(final int position) {
		switch(position) {
		case  DialogInterface.BUTTON_NEGATIVE: return ButtonType.Cancel;
		case  DialogInterface.BUTTON_NEUTRAL: return ButtonType.Neutral;
		case  DialogInterface.BUTTON_POSITIVE: return ButtonType.OK;
		default: return null;
		}
	}
	
	public abstract boolean onBtnClicked(ButtonType button);
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Returning false from onBtnClicked leaves the dialog open.
		if(onBtnClicked(getButton(which)))
			dialog.dismiss();
	}
	
	public static void show(final Context ctx, final int title, final int message, final Severity severity) {
		show(ctx, title, ctx.getText(message), severity);
	}
	
	public static void show(final Context ctx, final int title, final CharSequence message, final Severity severity) {
		// The anonymous subclass accepts every button, so any press closes the dialog.
		final AlertDialog.Builder builder = new AppAlertDialog(ctx, title, message, false, false, severity) {
			@Override
			public boolean onBtnClicked(ButtonType button) {
				return true;
			}
		};
		try {
			// Any exception thrown by show() is dropped here, so the caller sees neither a failure
			// nor a dialog.
			builder.show();			
		} catch (Exception e) {/*Do nothing*/}
	}
		
	/** Shows an error dialog whose neutral button rethrows the given exception.*/
	public static void showDebug(final Context ctx, final int resTitle, final int resMsg,
			final Exception e) {
	    // The exception is logged before the dialog is built, so it is recorded even if showing
	    // the dialog fails.
	    Log.e(LOG_TAG, "[showDebug] Me invocan con e="+e.toString(), e);
	    final AlertDialog.Builder builder = new AppAlertDialog(ctx, resTitle, resMsg, true, true, 
	            Severity.Error) {
	        @Override
	        public boolean onBtnClicked(ButtonType button) {
	            // The neutral button throws a RuntimeException wrapping the given exception from
	            // inside the click callback; OK and Cancel just close the dialog.
	            if(ButtonType.Neutral.equals(button)) {
	                 throw new RuntimeException("User debug request", e);
                }
	            return true;
	        }
        };
        try {
            builder.show();
        } 
        catch (Exception ex) {
            // Unlike show(), a display failure here is logged as a warning together with the
            // context.
            Log.w(LOG_TAG,"Petó el SHOW (context="+ctx+"): "+ex.toString(), ex);
        }
	}
	
	
}
