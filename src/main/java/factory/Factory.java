/*
 * Declares a single no-argument creation method returning a new Object.
 */
package factory;

public interface Factory {
    Object newInstance();
}
