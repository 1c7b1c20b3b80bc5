/*
 * Lets a caller resume its own work once an ad flow is over.
 */
package app.ads;

/** Called once when an ad flow ends, whether an ad was shown or not. */
public interface AdCompletionCallback {
    void onComplete();
}
