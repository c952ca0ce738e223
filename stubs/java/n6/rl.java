// Stands in for Google's ads SDK, which no registry serves.
package n6;

import android.os.RemoteException;

/** An ad manager. */
public interface rl {
    void A3(mk orientation) throws RemoteException;

    void R3(nf callback) throws RemoteException;

    void j0(gn request) throws RemoteException;
}
