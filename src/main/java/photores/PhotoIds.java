/*
 * Each constant holds the R value it is assigned, so code can use these names in place of R.id.
 */
package photores;

import com.benny.openlauncher.R;

/**
 * Ids of the gallery screen (layouts photos, dialog_confirm; menus photo_bottom_nav, photo_more).
 */
public final class PhotoIds {
    public static final int moreIcon = R.id.moreIcon;
    public static final int bottomNavigation = R.id.bottomNavigation;
    public static final int navGallery = R.id.navGallery;
    public static final int navFavourites = R.id.navFavourites;
    public static final int navAlbums = R.id.navAlbums;
    public static final int galleryContainer = R.id.galleryContainer;
    public static final int favouritesContainer = R.id.favouritesContainer;
    public static final int albumsContainer = R.id.albumsContainer;
    /**
     * Named for their role in the delete dialog, unlike their R names tv_cancel and tv_ok.
     */
    public static final int cancelDelete = R.id.tv_cancel;
    public static final int confirmDelete = R.id.tv_ok;
    public static final int banner = R.id.banner;
    public static final int filter = R.id.filter;
}
