/*
 * Reference-counts a shared resource across handles. Every handle points at one Shared record
 * holding the count and the free callback; copying raises the count, releasing lowers it once per
 * handle, and the callback runs when it reaches zero. Each handle's released flag and the count
 * are guarded by the Shared object's lock.
 */
package app.references;

import java.util.ArrayList;
import java.util.List;

/**
 * A handle to a shared resource. Copies are new handles to the same resource; the resource is
 * freed when its last handle is released.
 */
public class ResourceReference {

    private static final class Shared {
        final Runnable onFree;
        /**
         * Starts at 1 for the handle that created the record.
         */
        int count = 1;

        Shared(Runnable onFree) {
            this.onFree = onFree;
        }
    }

    private final Shared shared;
    /**
     * Per handle, so releasing one copy does not affect the others; read and written only under
     * shared's lock.
     */
    private boolean released;

    /** A first handle to a resource; onFree runs when the last handle is released. */
    public ResourceReference(Runnable onFree) {
        this(new Shared(onFree));
    }

    private ResourceReference(Shared shared) {
        this.shared = shared;
    }

    /** A new handle to the same resource, or null for null or a released handle. */
    public static ResourceReference copyOf(ResourceReference ref) {
        if (ref == null) {
            return null;
        }
        synchronized (ref.shared) {
            if (ref.released) {
                return null;
            }
            // E.g. a new handle gives 1; copying it gives 2; releasing both brings it to 0 and
            // onFree runs once.
            ref.shared.count++;
        }
        return new ResourceReference(ref.shared);
    }

    /** New handles for each element; null stays null. */
    public static List copyAllOf(List refs) {
        if (refs == null) {
            return null;
        }
        List<ResourceReference> copies = new ArrayList<>(refs.size());
        for (Object ref : refs) {
            // A null or already released element becomes null in the result; an element of another
            // type throws ClassCastException.
            copies.add(copyOf((ResourceReference) ref));
        }
        return copies;
    }

    /** Gives the handle back; null and an already released handle are ignored. */
    public static void release(ResourceReference ref) {
        if (ref == null) {
            return;
        }
        boolean free;
        synchronized (ref.shared) {
            if (ref.released) {
                return;
            }
            // Set before decrementing so a second release of this handle returns early and the
            // count drops only once.
            ref.released = true;
            free = --ref.shared.count == 0;
        }
        if (free) {
            // Runs outside the lock, on the thread that made the last release.
            ref.shared.onFree.run();
        }
    }

    public static void releaseAll(Iterable refs) {
        if (refs == null) {
            return;
        }
        for (Object ref : refs) {
            release((ResourceReference) ref);
        }
    }
}
