/*
 * Holds one media entry. uri, path and album are fixed at construction, and only the selected flag
 * can change afterwards.
 */
package model;

/**
 * One image or video of the gallery. The uri is the MediaStore content uri (or a file uri for the
 * app's own trash below API 30) kept as text; the selected flag is shared by every screen that holds
 * the same item.
 */
public class PhotoItem {
    private final String uri;
    /**
     * A filesystem path; PhotoActionHelper moves and deletes files by it, and favourites are
     * matched on it.
     */
    private final String path;
    private final String album;
    private boolean selected;

    public PhotoItem(String uri, String path, String album) {
        this.uri = uri;
        this.path = path;
        this.album = album;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getAlbum() {
        return album;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
