/*
 * Checks that ObjectWrapper gives back the very object it wrapped after the wrapper's binder goes
 * through a Parcel. It must give null for a plain Binder and for null.
 */
package dynamic;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.internal.xv0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {

    @Test
    public void unwrapsItsOwnObjectAcrossAParcelAndNothingFromAForeignBinder() {
        Object object = new Object();
        Parcel parcel = Parcel.obtain();
        xv0.b(parcel, ObjectWrapper.wrap(object));
        // Rewinds the parcel so that readStrongBinder reads what xv0.b placed there; the parcel is
        // recycled afterwards.
        parcel.setDataPosition(0);
        assertSame(object, ObjectWrapper.unwrap(WrappedObject.WrappedObjectStub.asInterface(parcel.readStrongBinder())));
        parcel.recycle();

        assertNull(ObjectWrapper.unwrap(WrappedObject.WrappedObjectStub.asInterface(new Binder())));
        assertNull(ObjectWrapper.unwrap(null));
    }
}
