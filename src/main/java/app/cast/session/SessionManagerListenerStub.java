/*
 * Receiving side of the ISessionManagerListener binder interface. onTransact gives zza the first
 * chance, then decodes the arguments for each transaction code and calls the matching abstract
 * listener method. Sessions arrive as strong binders, which WrappedObjectStub.asInterface turns
 * into a WrappedObject. Calls with no return value share a final no-exception reply, while codes 1
 * and 11 write their own reply and return early.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.wv0;
import com.google.android.gms.internal.xv0;

import dynamic.WrappedObject;

public abstract class SessionManagerListenerStub
        extends wv0
        implements SessionManagerListener {

    public SessionManagerListenerStub() {
        this.attachInterface(this, "com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean wasSuspended;
        WrappedObject wrapped = null;
        String sessionId;
        // When zza handles the code, the switch is skipped and the method returns true at the end.
        boolean handled = zza(code, data, reply, flags);
        if (!handled) {
            switch (code) {
                case 1:
                    // Code 1 answers with the wrapped listener itself, written after the
                    // no-exception marker.
                    wrapped = this.getWrappedThis();
                    reply.writeNoException();
                    xv0.b(reply, wrapped);
                    return true;
                case 2:
                    this.onSessionEnding(WrappedObject.WrappedObjectStub.asInterface(
                            data.readStrongBinder()));
                    break;
                case 3:
                    // Codes 3 and 7 both read a binder and then a string. Code 3 means starting
                    // with an id and code 7 means started, so swapping the numbers would report
                    // the wrong phase.
                    wrapped = WrappedObject.WrappedObjectStub.asInterface(data.readStrongBinder());
                    sessionId = data.readString();
                    this.onSessionStartingWithId(wrapped, sessionId);
                    break;
                case 4:
                    // Codes 4, 6, 9 and 10 read a binder and then an int, for ended-with-error,
                    // resume-failed, start-failed and suspended in that order. The int is read
                    // after the binder because Java evaluates arguments from left to right.
                    this.onSessionEndedWithError(WrappedObject.WrappedObjectStub.asInterface(
                            data.readStrongBinder()), data.readInt());
                    break;
                case 5:
                    this.onSessionStarting(WrappedObject.WrappedObjectStub.asInterface(
                            data.readStrongBinder()));
                    break;
                case 6:
                    this.onSessionResumeFailed(WrappedObject.WrappedObjectStub.asInterface(
                            data.readStrongBinder()), data.readInt());
                    break;
                case 7:
                    wrapped = WrappedObject.WrappedObjectStub.asInterface(data.readStrongBinder());
                    sessionId = data.readString();
                    this.onSessionStarted(wrapped, sessionId);
                    break;
                case 8:
                    wrapped = WrappedObject.WrappedObjectStub.asInterface(data.readStrongBinder());
                    wasSuspended = xv0.e(data);
                    this.onSessionResumed(wrapped, wasSuspended);
                    break;
                case 9:
                    this.onSessionStartFailed(WrappedObject.WrappedObjectStub.asInterface(
                            data.readStrongBinder()), data.readInt());
                    break;
                case 10:
                    this.onSessionSuspended(WrappedObject.WrappedObjectStub.asInterface(
                            data.readStrongBinder()), data.readInt());
                    break;
                case 11:
                    this.getVersion();
                    reply.writeNoException();
                    // A version request replies with the fixed constant 12211278 and returns
                    // before the shared reply.
                    reply.writeInt(12211278);
                    return true;
                default:
                    // Unknown codes return false without writing any reply.
                    return false;
            }
            reply.writeNoException();
            return true;
        }
        return true;
    }
}
