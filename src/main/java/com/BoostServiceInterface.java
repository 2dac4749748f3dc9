package com;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The boost service's calls, in the AIDL form: a Binder stub the service implements and asInterface for its clients. */
public interface BoostServiceInterface extends IInterface {
    void setVolumeLocked(boolean locked) throws RemoteException;

    /** Gain of the loudness enhancer in mB (0..8000). */
    void setTargetGain(int gainMb) throws RemoteException;

    void setVolumeLock(boolean locked) throws RemoteException;

    void stop() throws RemoteException;

    void onPlaybackChanged() throws RemoteException;

    void onTrackChanged() throws RemoteException;

    void onStop() throws RemoteException;

    void onPlay() throws RemoteException;

    void onPause() throws RemoteException;

    void setStreamVolume(int volume) throws RemoteException;

    void releaseEnhancer() throws RemoteException;

    void updateNotification(boolean headsetConnected, int percent) throws RemoteException;

    abstract class BoostServiceStub extends Binder implements BoostServiceInterface {
        private static final String DESCRIPTOR = "com.BoostServiceInterface";

        public BoostServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service runs in the app's own process, so the binder is the stub itself. */
        public static BoostServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (BoostServiceInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
