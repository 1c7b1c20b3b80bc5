package app.media;

/** Parameters that a Request may carry. */
public interface AdConfig {
}
