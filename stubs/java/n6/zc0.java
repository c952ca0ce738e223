// Stands in for Google's ads SDK, which no registry serves.
package n6;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.MobileAdsSettingManager;

import com.google.android.gms.dynamic.IObjectWrapper;

/** h: the adapter client; made from a settings manager, the remote settings manager. */
public class zc0 {
    public static zc0 h;

    public zc0(int version) {
    }

    public zc0(MobileAdsSettingManager settingManager) {
    }

    public void v(Context context, String key) {
    }

    public void w2(in listener) throws RemoteException {
    }

    public void P1(hw adapterCreator) throws RemoteException {
    }

    public void b() throws RemoteException {
    }

    public void R0(String appId, IObjectWrapper context) throws RemoteException {
    }
}
