/*
 * Binder interface for a session's playback side: metadata, playback state, status and error
 * bundles, mute control, position, wrapped self and version.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.IInterface;

import dynamic.WrappedObject;

public interface SessionProxy extends IInterface {
    void onPlaybackStateChanged(Bundle playbackState);

    long getPosition();

    void setMetadata(Bundle metadata);

    void onStatusChanged(Bundle status);

    WrappedObject getWrappedThis();

    int getVersion();

    void setMuted(boolean muted);

    void onError(Bundle error);
}
