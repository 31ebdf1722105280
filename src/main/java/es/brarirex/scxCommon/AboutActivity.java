/*
 * Fills the about screen with the app name and the installed version, and sends the help button to
 * whatever help activity the host reports.
 */
package es.brarirex.scxCommon;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.rating.LayoutIds;
import app.rating.MarketLinks;
import app.rating.StringIds;
import app.rating.ViewIds;

/**
 * The app's name and version and the way to the help.
 */
public class AboutActivity extends BaseActionBarActivity {

	@Override
	protected int getLayoutResId() {
		return LayoutIds.about;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the lookup fails, the line falls back to the name followed by a space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Our own package is always there.
		}
		((TextView) findViewById(ViewIds.aboutVersion)).setText(getString(StringIds.appName) + " " + version);

		findViewById(ViewIds.aboutHelp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The help class comes from MarketLinks.getHost(), so this shared screen opens the
				// host's own help.
				startActivity(new Intent(AboutActivity.this, MarketLinks.getHost().getHelpActivity()));
			}
		});
	}
}
