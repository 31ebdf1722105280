/*
 * Builds an input dialog holding one EditText whose keyboard type follows InputKind, with optional
 * starting text. Both buttons go to onClick. The positive button passes the current text to
 * onTextConfirmed and closes the dialog only if that returns true. Any other button goes through
 * cancel, which dismisses.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.util.DialogTools;

public abstract class InputDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
    public enum InputKind {TXT, PASS, FLOAT, INT};
	
	private final EditText input;
	
	public InputDialog(final Context ctx, final int title, final int message, final InputKind inp,
	        final CharSequence defValue) {
		this(ctx, title, message, android.R.string.ok, android.R.string.cancel, inp, defValue);
	}
	
	public InputDialog(final Context ctx, final int title, final int message, 
	        final int positiveText, final int negativeText,	final InputKind inp,
	        final CharSequence defValue) {
		super(ctx);
		this.setMessage(message);
		//If title has a custom template get this view.
		final View viewTitle = DialogTools.createItemView(ctx, title, null);
        if(viewTitle != null ) 
            this.setCustomTitle(viewTitle);
        else 
            this.setTitle(title);
		input = new EditText(ctx);
		// Specify the type of input expected;
		if(defValue != null) input.setText(defValue);
		switch(inp) {
		case TXT: input.setInputType(InputType.TYPE_CLASS_TEXT); break;
		// PASS combines the password variation with the text class so the typed characters are
		// masked.
		case PASS : input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT); break;
		// FLOAT adds the decimal flag to the number class; INT uses the number class alone, with
		// neither the decimal nor the signed flag.
		case FLOAT : input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);break;
		case INT : input.setInputType(InputType.TYPE_CLASS_NUMBER);break;
		}
		
		this.setView(input);
		
		this.setPositiveButton(positiveText, this);
		this.setNegativeButton(negativeText, this);					
	}

	  /**
	   * Hook for the negative button and any other non-positive press; the default only dismisses.
	   */
	  public void cancel(final DialogInterface dialog) {
		dialog.dismiss();
      }
		
	public abstract boolean onTextConfirmed(String text);
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			// Returning false keeps the dialog open with the typed text intact.
			if(onTextConfirmed(input.getText().toString())) 
				dialog.dismiss();
		}
		else
			cancel(dialog);			
	}

}
