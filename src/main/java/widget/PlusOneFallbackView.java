/*
 * Builds an empty FrameLayout in the given context, with no children or drawing of its own.
 */
package widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The plain view shown in place of the +1 button when the remote button can't be had.
 */
public class PlusOneFallbackView extends FrameLayout {

    public PlusOneFallbackView(Context context, int size) {
        super(context);
    }
}
