package app.cast.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.vv0;
import com.google.android.gms.internal.xv0;

public final class CastSessionProxy
        extends vv0
        implements CastSession {

    /**
     * The constructor can only be reached from within this package; CastSessionStub.asInterface
     * creates one for each binder that is not local.
     */
    CastSessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void onMetadataChanged(Bundle metadata) {
        Parcel parcel = this.I();
        xv0.c(parcel, metadata);
        this.F(1, parcel);
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata metadata,
                                             String applicationStatus,
                                             String applicationId,
                                             boolean wasLaunched) {
        Parcel parcel = this.I();
        // Metadata goes first, then the two strings, then the flag, and the reader must consume
        // them in this order.
        xv0.c(parcel, metadata);
        parcel.writeString(applicationStatus);
        parcel.writeString(applicationId);
        xv0.d(parcel, wasLaunched);
        this.F(4, parcel);
    }

    @Override
    public final void onVolumeChanged(boolean muted, int volume) {
        Parcel parcel = this.I();
        xv0.d(parcel, muted);
        parcel.writeInt(volume);
        this.F(6, parcel);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        Parcel parcel = this.I();
        xv0.c(parcel, result);
        this.F(3, parcel);
    }

    @Override
    public final void onConnectionSuspended(int reason) {
        Parcel parcel = this.I();
        parcel.writeInt(reason);
        this.F(5, parcel);
    }

    @Override
    public final void onApplicationDisconnected(int errorCode) {
        Parcel parcel = this.I();
        parcel.writeInt(errorCode);
        this.F(2, parcel);
    }
}
