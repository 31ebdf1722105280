/*
 * Shows only the help layout; all setup comes from the base screen.
 */
package es.brarirex.scxCommon;

import app.rating.LayoutIds;

/**
 * How to time a race, as plain text.
 */
public class HelpActivity extends BaseActionBarActivity {

	@Override
	protected int getLayoutResId() {
		return LayoutIds.help;
	}
}
