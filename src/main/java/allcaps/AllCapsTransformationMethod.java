package allcaps;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements TransformationMethod {

	private Locale locale;

	public AllCapsTransformationMethod(Context context) {
		// Locale is fixed at construction; later configuration changes are not picked up.
		locale = context.getResources().getConfiguration().locale;
	}

	/**
	 * Returns the source text transformed into ALL CAPS.
	 */
	public CharSequence getTransformation(CharSequence source, View view) {
		// toString drops styling spans, and the length may change, e.g. "ß" becomes "SS".
		return source != null ? source.toString().toUpperCase(locale) : null;
	}

	/**
	 * Does nothing.
	 */
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
		// Intentionally empty; nothing needs to be done when focus changes.
	}
}
