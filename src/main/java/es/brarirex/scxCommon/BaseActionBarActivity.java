/*
 * Subclasses supply only the layout and optional hooks. onCreate binds the initializer and applies
 * the language before super.onCreate and the layout, then sets up the bar and title. Screens that
 * save settings override getExitResult so the caller learns of a change.
 */
package es.brarirex.scxCommon;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import app.util.LanguageTools;
import init.ActivityInitializer;

/**
 * Base of every screen: applies the saved language, sets the layout, the action bar and the
 * title. Up and Back both finish with the result code getExitResult gives.
 */
public abstract class BaseActionBarActivity extends Activity {

	protected abstract int getLayoutResId();

	/**
	 * Whether the action bar shows the up arrow, which finishes the screen.
	 */
	protected boolean showsHomeAsUp() {
		return true;
	}

	/**
	 * false keeps the bar, for its menu, but without title or up arrow.
	 */
	protected boolean useActionBar() {
		return true;
	}

	/**
	 * null keeps the label the manifest gives.
	 */
	protected String getScreenTitle() {
		return null;
	}

	/**
	 * The result code set when the screen is left with Up or Back.
	 */
	protected int getExitResult() {
		return RESULT_CANCELED;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra laps the host keeps live in the preferences, which need a context.
		ActivityInitializer.bind(getApplicationContext());
		// Before the layout is inflated, so its texts come in the chosen language.
		LanguageTools.applySavedLanguage(this);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());

		ActionBar bar = getActionBar();
		// A theme without an action bar gives null, and then the bar hooks are ignored.
		if (bar != null) {
			boolean show = useActionBar();
			bar.setDisplayShowTitleEnabled(show);
			// The up arrow needs both hooks true; useActionBar returning false hides it whatever
			// showsHomeAsUp says.
			bar.setDisplayHomeAsUpEnabled(show && showsHomeAsUp());
		}
		String title = getScreenTitle();
		if (title != null) {
			setTitle(title);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Handled here and consumed with true, so Up never falls through to the default
			// handling.
			setResult(getExitResult());
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Set first because super.onBackPressed finishes the screen with whatever result is set at
		// that moment.
		setResult(getExitResult());
		super.onBackPressed();
	}
}
