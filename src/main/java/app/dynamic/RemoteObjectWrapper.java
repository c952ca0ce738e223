/*
 * Client-side proxy for an ObjectWrapper behind a remote IBinder, using the same descriptor as
 * Stub.
 */
package app.dynamic;

import android.os.IBinder;

import proxy.BaseProxy;

public final class RemoteObjectWrapper extends BaseProxy implements ObjectWrapper {
    public RemoteObjectWrapper(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
    }
}
