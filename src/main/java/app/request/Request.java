/*
 * Holds one request: a page source, integer flags, an optional resource reference, an optional
 * item list and a label. create builds one from a source alone, with mode 0 and the other fields
 * null, while RequestBuilder passes its values through the package-level constructor. release
 * hands the resource and items back to ResourceReference and nulls the fields; getParams always
 * returns null.
 */
package app.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Checks;

import app.references.ResourceReference;

import app.media.AdConfig;

import java.util.List;

public class Request {

    private final PageSource source;
    @Nullable private ResourceReference resource;
    @Nullable private List items;
    @Nullable private String label;
    private final int mode;

    private Request(@NonNull PageSource pageSource) {
        this.source = Checks.checkNotNull(pageSource);
        mode = 0;
    }

    Request(@NonNull RequestBuilder b) {
        // The builder's getters return copies of its resource and items, so this request owns its
        // own references, separate from those the builder releases after build.
        source = Checks.checkNotNull(b.getSource());
        mode = b.getFlags();
        resource = b.getResource();
        items = b.getItems();
        b.getParams();
        label = b.getLabel();
    }

    public static Request create(@NonNull PageSource source) {
        return new Request(source);
    }

    public static RequestBuilder builder(@NonNull PageSource source) {
        return new RequestBuilder(source);
    }

    /**
     * The fields are cleared after release, so a second call passes null to ResourceReference instead of
     * the same objects again.
     */
    public synchronized void release() {
        // synchronized so that two threads releasing at once cannot both release the same
        // references.
        ResourceReference.release(resource);
        resource = null;
        ResourceReference.releaseAll(items);
        items = null;
    }

    @Nullable
    public AdConfig getParams() {
        return null;
    }

    public PageSource getSource() {
        return source;
    }

    @Nullable
    public String getLabel() {
        return label;
    }
}
