/*
 * Callback interface, usable across Binder, whose onResult receives a single integer status.
 */
package app.retry;

import android.os.IInterface;

public interface StatusCallback extends IInterface {

    void onResult(int status);
}
