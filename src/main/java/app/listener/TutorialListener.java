/*
 * Single callback invoked when a tutorial finishes, with no arguments.
 */
package app.listener;

public interface TutorialListener {
    void onDone();
}
