// Stands in for Google's ads SDK, which no registry serves.
package n6;

import android.os.RemoteException;

/** A native-ad loader builder. */
public class nl {
    public void Y1(py listener) throws RemoteException {
    }

    public void Z0(iq options) throws RemoteException {
    }

    public void b1(yj listener) throws RemoteException {
    }

    public nn b() throws RemoteException {
        return new nn(new on());
    }
}
