/*
 * Declares a Binder interface and its Stub. asInterface turns an IBinder into an ObjectWrapper,
 * using the in-process implementation when queryLocalInterface finds one and otherwise wrapping
 * the binder in RemoteObjectWrapper.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import binder.BaseStub;

public interface ObjectWrapper extends IInterface {
    public static abstract class Stub extends BaseStub implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @RecentlyNonNull
        public static ObjectWrapper asInterface(@RecentlyNonNull IBinder iBinder) {
            // A null binder yields null.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return queryLocalInterface instanceof ObjectWrapper ? (ObjectWrapper) queryLocalInterface : new RemoteObjectWrapper(iBinder);
        }
    }
}
