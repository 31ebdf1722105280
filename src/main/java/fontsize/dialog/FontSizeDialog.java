/*
 * Shows a dialog whose SeekBar moves the pixel text size of the given TextViews up or down, and
 * stores the chosen offset as FONTSIZE_DELTA in shared preferences. The constructor loads the
 * stored offset and applies it once to every view. On first use it lowers the offset by the
 * difference of two dimension resources and saves it. While the bar moves, only the change since
 * the last position is added to each view. Ok and Restart save the bar position, and cancelling
 * moves the bar back, which undoes the visible change. On API levels HONEYCOMB through
 * ICE_CREAM_SANDWICH_MR1 a restart button and an info text are also shown.
 */
package fontsize.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.PrefsTools;

import app.rating.ColorIds;
import app.rating.ViewIds;
import app.rating.LayoutIds;
import app.rating.StringIds;
import app.rating.MarketLinks;

public class FontSizeDialog extends Dialog {
	private static final int sdkVersion = android.os.Build.VERSION.SDK_INT;
	private static final String release = android.os.Build.VERSION.RELEASE;

	private Activity activity;
	private SeekBar seekBar;
	private TextView[] textViews;
	private ResultListener listener;

	/**
	 * needsReset is true until FONTSIZE_RESET has been saved as 1, so the offset adjustment in the
	 * constructor runs once.
	 */
	private boolean needsReset;
	/**
	 * delta is the saved offset in pixels; the bar's progress is the pending one until finish
	 * copies it back.
	 */
	private int delta;

	public static interface ResultListener {
		public void onResult(Action action);
	}

	public static enum Action {
		Ok, Restart, Cancel
	};

	public FontSizeDialog(final Activity activity, TextView[] textViews, ResultListener listener) {
		// The dialog is cancelable, so Back or cancel() reaches the OnCancelListener set below.
		super(activity, true, (OnCancelListener) null);

		this.activity = activity;
		this.textViews = textViews;
		this.listener = listener;

		setContentView(LayoutIds.fontSizeDialog);

		setTitle(activity.getText(StringIds.fontSizeTitle));

		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				cancelChanges();
			}

		});

		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// Init widgets
		seekBar = (SeekBar) findViewById(ViewIds.fontSizeSeekBar);
		Button okButton = (Button) findViewById(ViewIds.okButton);
		Button restartButton = (Button) findViewById(ViewIds.restartButton);
		Button cancelButton = (Button) findViewById(ViewIds.cancelButton);
		TextView info = (TextView) findViewById(ViewIds.infoText);

		// SeekBar
		int maxSeekBar = MarketLinks.getHost().getMaxFontSizeDelta();
		// The bar's group is hidden when the host's maximum equals the layout's default maximum;
		// otherwise the host's value becomes the new maximum.
		if (maxSeekBar == seekBar.getMax()) {
			View seekBarGroup = findViewById(ViewIds.seekBarGroup);
			seekBarGroup.setVisibility(View.GONE);
		} else {
			seekBar.setMax(maxSeekBar);
		}

		// Info
		if (isHoneycombRange()) {
			String ok = activity.getString(android.R.string.ok);
			String message = activity.getString(StringIds.restartInfo, release, ok);

			restartButton.setText(ok + "-2");
			info.setText(message);
		} else {
			restartButton.setVisibility(View.GONE);
			info.setVisibility(View.GONE);
		}

		// Init values
		loadPreferences();

		if (needsReset) {
			int fontOffset = activity.getResources().getDimensionPixelSize(ColorIds.raceTextSize)
					- activity.getResources().getDimensionPixelSize(ColorIds.raceTextSizeBase);
			// Example: a stored delta of 10 and an offset of 4 give 6. A delta of 2 would go
			// negative and is clamped to 0.
			delta = Math.max(0, delta - fontOffset);

			savePreferences();
		}

		// The seek listener is attached only after this, so setting the initial progress does not
		// apply delta a second time.
		seekBar.setProgress(delta);
		applyTextSize(delta, true);

		// Listeners
		seekBar.setOnSeekBarChangeListener(createSeekListener());

		View.OnClickListener itemListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick(v);
			}
		};

		okButton.setOnClickListener(itemListener);
		restartButton.setOnClickListener(itemListener);
		cancelButton.setOnClickListener(itemListener);
	}

	private SeekBar.OnSeekBarChangeListener createSeekListener() {
		return new SeekBar.OnSeekBarChangeListener() {
			// lastProgress starts at the progress that was just set, so the first change is
			// measured from the saved delta.
			private int lastProgress = seekBar.getProgress();

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				getWindow().setBackgroundDrawableResource(android.R.drawable.dialog_frame);
				seekBar.setSecondaryProgress(0);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				this.lastProgress = seekBar.getProgress();
				// The secondary progress marks the start position while the user drags.
				seekBar.setSecondaryProgress(lastProgress);
				getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only the step is applied, because the views already carry every earlier step.
				// Example: moving from 5 to 8 adds 3 px.
				int delta = progress - this.lastProgress;
				this.lastProgress = progress;
				applyTextSize(delta, false);
			}
		};
	}

	private void handleClick(View v) {
		int id = v.getId();

		if (id == ViewIds.cancelButton) {
			cancel();
		} else if (id == ViewIds.okButton) {
			finish(Action.Ok);
		} else if (id == ViewIds.restartButton) {
			finish(Action.Restart);
		}
	}

	private void cancelChanges() {
		// The listener is attached by now, so this adds back the difference and undoes the drag.
		// Example: with a saved 4 and the bar at 9, 5 px are removed.
		seekBar.setProgress(delta);

		listener.onResult(Action.Cancel);
	}

	private void finish(Action action) {
		// The bar position becomes the new saved offset before it is persisted.
		delta = seekBar.getProgress();

		savePreferences();
		dismiss();

		listener.onResult(action);
	}

	private final static boolean isHoneycombRange() {
		return (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) && (sdkVersion <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
	}

	private void loadPreferences() {
		SharedPreferences prefs = PrefsTools.getPrefs(activity);

		delta = prefs.getInt("FONTSIZE_DELTA", 0);
		// A missing FONTSIZE_RESET reads as 0, so a fresh install needs the reset.
		needsReset = prefs.getInt("FONTSIZE_RESET", 0) < 1;
	}

	private void applyTextSize(int delta, boolean init) {
		for (TextView tv : textViews) {
			// getTextSize is in pixels, which is why setTextSize below uses COMPLEX_UNIT_PX.
			float textSize = tv.getTextSize() + delta;

			if (isHoneycombRange()) {
				// a trailing word joiner marks text that has already been touched
				CharSequence defaultText = tv.getText();
				boolean hasTag = (defaultText.length() > 0) && (defaultText.charAt(defaultText.length() - 1) == '\u2060');

				// The initial apply never adds the marker; a later change adds it only once per
				// view.
				if (!hasTag && !init) {
					tv.setText(defaultText.toString() + '\u2060');
				}
			}

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	private void savePreferences() {
		SharedPreferences.Editor editor = PrefsTools.getEditor(activity, true);
		editor.putInt("FONTSIZE_DELTA", delta);

		if (needsReset) {
			editor.putInt("FONTSIZE_RESET", 1);
		}

		// commit writes synchronously, so the values are stored before dismiss and the listener
		// run.
		editor.commit();
	}
}
