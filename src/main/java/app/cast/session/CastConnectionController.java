/*
 * Binder interface for cast connection commands: connect, launch with options, disconnect, set
 * volume and report a version.
 */
package app.cast.session;

import android.os.IInterface;

import com.google.android.gms.cast.LaunchOptions;

public interface CastConnectionController extends IInterface {
    void setVolume(int volume);

    int getVersion();

    void connect(String extra, String id);

    void launch(String id, LaunchOptions options);

    void disconnect(String id);
}
