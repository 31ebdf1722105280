/*
 * Gives a view bottom padding equal to a sibling's height, for use inside a global layout
 * listener. Nothing happens until the sibling has a positive height; then the padding is set and
 * the listener is removed.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutPadding {

    public static void padBottomToView(final View paddedView, final View siblingView,
                                       final ViewTreeObserver.OnGlobalLayoutListener listener) {
        final int top = siblingView.getTop();
        final int bottom = siblingView.getBottom();
        int height = bottom - top;
        
        final int viewPaddingBottom = paddedView.getPaddingBottom();
        if (height > 0) {
            if (height != viewPaddingBottom) {
                // Left, top and right padding are reset to 0; a sibling 120 px tall gives a bottom
                // padding of 120.
                paddedView.setPadding(0, 0, 0, height);
            }
            final ViewTreeObserver viewTreeObserver = paddedView.getViewTreeObserver();
            viewTreeObserver.removeGlobalOnLayoutListener(listener);
        }
    }
}
