/*
 * Collects the values for a Request. Setters store copies of the resource and items made by
 * ResourceReference, and the getters hand out further copies, so the builder and each caller own
 * separate references. build passes the builder to Request and then, in a finally block, releases
 * the builder's own copies even if construction throws. After build, resource and items are null
 * while source, flags and label stay set, so a second build gives a request without them.
 */
package app.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.references.ResourceReference;

import app.media.AdConfig;

import java.util.List;

public class RequestBuilder {

    @Nullable private final PageSource source;
    @Nullable private ResourceReference resource;
    @Nullable private List items;
    @Nullable private String label;
    private int flags;

    RequestBuilder(@NonNull PageSource pageSource) {
        source = pageSource;
    }

    public Request build() {
        try {
            return new Request(this);
        } finally {
            ResourceReference.release(resource);
            resource = null;
            ResourceReference.releaseAll(items);
            items = null;
        }
    }

    public AdConfig getParams() {
        return null;
    }

    @Nullable
    public List getItems() {
        // Each call returns a new copy that the caller owns and must release.
        return ResourceReference.copyAllOf(items);
    }

    public int getFlags() {
        return flags;
    }

    @Nullable
    public PageSource getSource() {
        return source;
    }

    @Nullable
    public ResourceReference getResource() {
        return ResourceReference.copyOf(resource);
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    public RequestBuilder setParams(@Nullable AdConfig params) {
        return this;
    }

    public RequestBuilder setItems(@Nullable List items) {
        this.items = ResourceReference.copyAllOf(items);
        return this;
    }

    public RequestBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public RequestBuilder setResource(@Nullable ResourceReference resource) {
        // Copying here leaves the caller's reference with the caller; the builder releases only
        // its own copy during build.
        this.resource = ResourceReference.copyOf(resource);
        return this;
    }

    public RequestBuilder setLabel(@Nullable String label) {
        this.label = label;
        return this;
    }
}
