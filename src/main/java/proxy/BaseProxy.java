package proxy;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The interface side of a binder from elsewhere; asBinder is that binder.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;

    public BaseProxy(IBinder remote, String descriptor, int version) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
