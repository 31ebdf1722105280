/*
 * Runs the start screen: a picture chosen by orientation, a button that opens the host's primary
 * activity, a button to the store page, and a collapsible first-steps text. The expanded state of
 * that text is read from preferences in `onCreate` and written back every time it changes. When
 * the primary activity returns result code 1, it is started again after a short delay. Any other
 * result closes this screen as well.
 */
package es.brarirex.scxCommon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.AppAlertDialog;
import app.util.PrefsTools;
import app.rating.DrawableIds;
import app.rating.LayoutIds;
import app.rating.MarketLinks;
import app.rating.RatingHost;
import app.rating.StringIds;
import app.rating.ViewIds;

public class WelcomeActivity extends BaseActionBarActivity {

	private Button	startButton;
	private Button	linkButton;
	private Button	middleButton;

	private Button	expandButton;
	private TextView	stepsView;
	private boolean	stepsExpanded;
	/**
	 * Preference key holding whether the first-steps text is expanded.
	 */
	private static String	stepsPrefKey		= "WELC_SHOW_FIRST_STEPS";
	private static boolean	defaultShowSteps	= true;

	@Override
	protected int getLayoutResId() {
		return LayoutIds.welcome;
	}

	@Override
	protected boolean showsHomeAsUp() {
		return false;
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		// Buttons are disabled at once, the main activity is relaunched after 500 ms, and the
		// buttons come back at 1000 ms, so no click can start a second launch during the delay.
		if (resCode == 1) {
			Runnable enableButtons = new Runnable() {
				public void run() {
					// Reactivar los botones tras relanzar la actividad principal
					startButton.setEnabled(true);
					middleButton.setEnabled(true);
					linkButton.setEnabled(true);
				}
			};
			Runnable relaunch = new Runnable() {
				public void run() {
					launchMainActivity();
				}
			};
			startButton.setEnabled(false);
			middleButton.setEnabled(false);
			linkButton.setEnabled(false);
			Handler h = new Handler();
			h.postDelayed(relaunch, 500);
			h.postDelayed(enableButtons, 1000);
		} else {
			// Any other result from the child, including a cancel, closes this screen too.
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Configuration config = getResources().getConfiguration();
		ImageView iv = (ImageView) findViewById(ViewIds.welcomeImage);
		iv.setBackgroundResource(config.orientation == Configuration.ORIENTATION_LANDSCAPE ? DrawableIds.welcomeLandscape
				: DrawableIds.welcomePortrait);

		startButton = (Button) findViewById(ViewIds.welcomeStart);
		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchMainActivity();
			}
		});

		linkButton = (Button) findViewById(ViewIds.welcomeMarket);
		linkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, MarketLinks.buildMarketUri(WelcomeActivity.this, true));
				// The store intent is started only if some installed app can handle it; otherwise
				// the click does nothing.
				if (marketIntent.resolveActivity(getPackageManager()) != null)
					startActivity(marketIntent);
			}
		});

		middleButton = (Button) findViewById(ViewIds.welcomeMiddleButton);

		expandButton = (Button) findViewById(ViewIds.welcomeStepsToggle);
		expandButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stepsExpanded = !stepsExpanded;
				setStepsExpanded(stepsExpanded);
			}
		});
		stepsView = (TextView) findViewById(ViewIds.welcomeSteps);

		// Leer si está visible la ayuda o no
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		stepsExpanded = prefs.getBoolean(stepsPrefKey, defaultShowSteps);
		setStepsExpanded(stepsExpanded);
	}

	/**
	 * Starts the host's primary class with request code 123; its result is handled in
	 * `onActivityResult`.
	 */
	private void launchMainActivity() {
		RatingHost host = MarketLinks.getHost();
		if (host != null) {
			final Class<?> activity = host.getPrimaryClass();
			Intent intent = new Intent(WelcomeActivity.this, activity);
			startActivityForResult(intent, 123);
		} else {
			try {
				// An exception is thrown and caught at once so that the debug dialog receives one
				// with a stack trace.
				throw new Exception("Version Bean sin inicializar");
			} catch (Exception e) {
				AppAlertDialog.showDebug(WelcomeActivity.this,
						StringIds.errorVersionTitle,
						StringIds.errorVersionMessage,
						e);
			}
		}
	}

	/**
	 * Shows or hides the steps text and sets the matching arrow above the button: down when shown,
	 * up when hidden. The choice is committed right away, so the next `onCreate` restores it. The
	 * call from `onCreate` therefore rewrites the value it has just read.
	 */
	private void setStepsExpanded(boolean bShow) {
		Drawable arrow;
		if (bShow) {
			stepsView.setVisibility(View.VISIBLE);
			arrow = getResources().getDrawable(android.R.drawable.arrow_down_float);
		} else {
			stepsView.setVisibility(View.GONE);
			arrow = getResources().getDrawable(android.R.drawable.arrow_up_float);
		}
		expandButton.setCompoundDrawablesWithIntrinsicBounds(null, arrow, null, null);

		SharedPreferences.Editor ed = PrefsTools.getEditor(this, true);
		ed.putBoolean(stepsPrefKey, bShow);
		ed.commit(); // Guardar en Disco
	}

}
