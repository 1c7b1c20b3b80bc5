package app.request;

/** The source that a Request is made for. */
public interface PageSource {
}
