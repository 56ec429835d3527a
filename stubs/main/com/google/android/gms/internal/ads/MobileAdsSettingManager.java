// Stand-in for the ads SDK's settings manager: nothing is fetched, the client records the set-up.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.dynamic.IObjectWrapper;

public class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;

    public final Object lock = new Object();
    public boolean isInitializing;
    public boolean isInitialized;
    public Client client;
    public final RequestConfiguration requestConfiguration = new RequestConfiguration();
    public InitializationStatus initializationStatus;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    public void ensureClient(Context context) {
        if (client == null) {
            client = new Client();
        }
    }

    public String getVersionString() {
        return "20.0.0";
    }

    public static class Client {
        public int initialized;

        public void setInitializationListener(InitializationListener l) throws RemoteException {
        }

        /**
         * This stub's initialize only counts calls and the other Client methods do nothing, where
         * the SDK's client passes each call on to the ads service.
         */
        public void initialize() throws RemoteException {
            initialized++;
        }

        public void C2(String appId, IObjectWrapper context) throws RemoteException {
        }

        public void setRequestConfiguration(RequestConfigurationParcel c) throws RemoteException {
        }
    }
}
