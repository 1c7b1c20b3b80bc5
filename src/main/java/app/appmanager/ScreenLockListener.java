package app.appmanager;

/** Receives the flashlight's state. */
public interface ScreenLockListener {
    void onState(boolean on);
}
