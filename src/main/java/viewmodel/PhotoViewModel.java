/*
 * Caches image and video lists read from MediaStore and derives every published list from them.
 * loadImages and loadVideos each replace one cache and call publish, which rebuilds mediaList
 * through the filter. loadAlbums and loadFavouritePhotos regroup or select from both caches, so
 * they reflect only what was loaded before them. All LiveData is set with setValue, so callers
 * have to be on the main thread.
 */
package viewmodel;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;
import model.PhotoItem;
import util.PhotoActionHelper;

/**
 * The gallery's state, shared by PhotosActivity and its fragments: the media list (images then
 * videos, newest first, narrowed by the filter), albums by bucket, favourites, the trash and the
 * photo last tapped. Every loader reads MediaStore on the calling (main) thread and sets its list.
 */
public class PhotoViewModel extends AndroidViewModel {
    /** Paper key of the favourite paths. */
    public static final String FAVOURITES = "favourites";

    public final MutableLiveData<List<PhotoItem>> mediaList = new MutableLiveData<>();
    /**
     * Keyed by bucket name, in the order in which buckets are first met.
     */
    public final MutableLiveData<Map<String, List<PhotoItem>>> albums = new MutableLiveData<>();
    public final MutableLiveData<List<PhotoItem>> favouritePhotos = new MutableLiveData<>();
    public final MutableLiveData<List<PhotoItem>> trashPhotos = new MutableLiveData<>();
    public final MutableLiveData<PhotoItem> currentPhoto = new MutableLiveData<>();
    /**
     * Unfiltered caches; publish and all() copy from them, so the lists handed out are never these
     * objects.
     */
    private List<PhotoItem> images = new ArrayList<>();
    private List<PhotoItem> videos = new ArrayList<>();
    /** "" for all media, "image" or "video". */
    private String filter = "";
    private boolean loading;

    public PhotoViewModel(Application application) {
        super(application);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void loadImages() {
        images = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        publish();
    }

    public void loadVideos() {
        videos = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
        publish();
    }

    /**
     * Regroups albums from the fresh images and the videos already held; loadImages has already
     * republished mediaList.
     */
    public void onMediaChanged() {
        loadImages();
        loadAlbums();
    }

    public void loadAlbums() {
        Map<String, List<PhotoItem>> byBucket = new LinkedHashMap<>();
        // Example: items from buckets A, B, A give {A: [1st, 3rd], B: [2nd]}, with A kept before
        // B.
        for (PhotoItem item : all()) {
            byBucket.computeIfAbsent(item.getAlbum(), bucket -> new ArrayList<>()).add(item);
        }
        albums.setValue(byBucket);
    }

    /** The favourites are the media whose paths are stored in Paper under FAVOURITES. */
    public void loadFavouritePhotos() {
        // With no stored paths, this reads as an empty list and gives no favourites.
        List<String> paths = Paper.book().read(FAVOURITES, new ArrayList<>());
        List<PhotoItem> favourites = new ArrayList<>();
        for (PhotoItem item : all()) {
            // Favourites follow the gallery's order, not the stored order, and a stored path with
            // no loaded item is skipped.
            if (paths.contains(item.getPath())) {
                favourites.add(item);
            }
        }
        favouritePhotos.setValue(favourites);
    }

    /** From API 30 the MediaStore trash; below it the app's own trash folder. */
    public void loadTrashPhotos(Context context) {
        List<PhotoItem> trash = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle onlyTrashed = new Bundle();
            // Limits both queries to trashed rows. The same Bundle is reused, and query adds its
            // sort order to it each time.
            onlyTrashed.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY);
            trash.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, onlyTrashed));
            trash.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, onlyTrashed));
        } else {
            File[] files = PhotoActionHelper.trashDir(context).listFiles();
            // A folder that cannot be listed gives null, which is treated here as an empty trash.
            for (File file : files == null ? new File[0] : files) {
                // Each trash file becomes an item whose uri is a file uri of its own path.
                trash.add(new PhotoItem(Uri.fromFile(file).toString(), file.getPath(), ""));
            }
        }
        trashPhotos.setValue(trash);
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        publish();
    }

    private List<PhotoItem> all() {
        List<PhotoItem> all = new ArrayList<>(images);
        all.addAll(videos);
        return all;
    }

    /**
     * Example: filter "image" adds only images, "video" only videos, and any other value both,
     * images first.
     */
    private void publish() {
        List<PhotoItem> shown = new ArrayList<>();
        if (!filter.equals("video")) shown.addAll(images);
        if (!filter.equals("image")) shown.addAll(videos);
        loading = false;
        mediaList.setValue(shown);
    }

    /** queryArgs null: the untrashed media; else the query's arguments (API 30+). */
    private List<PhotoItem> query(Uri collection, Bundle queryArgs) {
        ContentResolver resolver = getApplication().getContentResolver();
        // Column order fixes the cursor indexes read below: 0 is the row id, 1 the file path, 2
        // the bucket name.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        String newestFirst = MediaStore.MediaColumns.DATE_ADDED + " DESC";
        List<PhotoItem> items = new ArrayList<>();
        if (queryArgs != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, newestFirst);
        }
        // With arguments, the Bundle form carries the trash match and the sort. The cursor is
        // closed on exit, and a null cursor yields an empty list.
        try (Cursor cursor = queryArgs == null ? resolver.query(collection, projection, null, null, newestFirst)
                : resolver.query(collection, projection, queryArgs, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // The item uri is the collection uri with the row id appended, so row 42 of the
                // images collection ends in /42.
                items.add(new PhotoItem(ContentUris.withAppendedId(collection, cursor.getLong(0)).toString(),
                        cursor.getString(1), cursor.getString(2)));
            }
        }
        return items;
    }
}
