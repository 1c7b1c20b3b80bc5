/*
 * Lets callers ask any screen to reload without knowing its type.
 */
package albums;

/**
 * A screen that reloads what it shows, e.g. after a trash request came back.
 */
public interface Refreshable {
    void refresh();
}
