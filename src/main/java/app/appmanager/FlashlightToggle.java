/*
 * Tracks and switches the torch through static state: setTorch turns on the first camera whose
 * characteristics report a flash unit and records the state, and watch registers one TorchCallback
 * per CameraManager to keep on in step with the system. checkState must run before on reflects
 * changes made elsewhere, since the callback is only registered there.
 */
package app.appmanager;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import app.util.Logger;

/** The lock screen's flashlight: the torch of the first camera with a flash unit. */
public class FlashlightToggle {

    /**
     * Last known torch state; false until setTorch or the callback changes it.
     */
    private static boolean on;
    /**
     * The manager the callback was registered with, so repeated checkState calls don't register
     * again.
     */
    private static CameraManager watched;

    public static void checkState(Context context, FlashlightListener listener) {
        watch(context);
        listener.onState(on);
    }

    public static void enable(Context context) {
        setTorch(context, true);
    }

    public static void disable(Context context) {
        setTorch(context, false);
    }

    private static void setTorch(Context context, boolean enabled) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                // FLASH_INFO_AVAILABLE can be null; Boolean.TRUE.equals treats that as no flash.
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(id, enabled);
                    // Recorded only after setTorchMode returns; if it throws, on stays as it was
                    // and the exception is logged.
                    on = enabled;
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logException("torch", e);
        }
    }

    /** The torch can also be switched elsewhere (quick settings); the callback keeps the state up to date. */
    private static synchronized void watch(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null || manager == watched) return;
        watched = manager;
        // Registering with the main looper means the callback updates on from the UI thread.
        manager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                on = enabled;
            }
        }, new Handler(Looper.getMainLooper()));
    }
}
