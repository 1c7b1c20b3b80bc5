package app.appmanager;

/** Receives the flashlight's state. */
public interface FlashlightListener {
    void onState(boolean on);
}
