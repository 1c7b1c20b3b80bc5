/*
 * Callback receiving the new page position when a page changes.
 */
package app.listener;

public interface PageChangeListener {
    void onPageChanged(int position);
}
