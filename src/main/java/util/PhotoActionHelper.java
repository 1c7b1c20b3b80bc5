/*
 * File-based trash. deleteItems moves each file into trashDir and removes its MediaStore row.
 * restorePhotos moves trash files into a DCIM album folder, has the media scanner index them and
 * reloads the view model's trash. deleteSelected removes selected trash files outright. Every file
 * is reached through PhotoItem.getPath, and each callback fires once, after its whole batch.
 */
package util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.PhotoItem;
import viewmodel.PhotoViewModel;

/**
 * Trash actions below API 30, where MediaStore has no trash: deleted items move into the app's own
 * trash folder, and restoring moves them back into an album folder of DCIM.
 */
public class PhotoActionHelper {
    private final Context context;
    private final PhotoViewModel viewModel;
    private final Callback callback;

    public PhotoActionHelper(Context context, PhotoViewModel viewModel, Callback callback) {
        this.context = context;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    public static File trashDir(Context context) {
        // Under the app-specific external files folder. mkdirs runs on every call and its result
        // is not checked, so an existing folder is simply reused.
        File dir = new File(context.getExternalFilesDir(null), "trash");
        dir.mkdirs();
        return dir;
    }

    /** Moves each item's file into the trash folder and drops its MediaStore row. */
    public static void deleteItems(Context context, List<PhotoItem> items, Callback callback) {
        for (PhotoItem item : items) {
            File file = new File(item.getPath());
            // The MediaStore row is deleted only when the move worked; a failed rename leaves both
            // the file and its row as they were.
            if (file.renameTo(new File(trashDir(context), file.getName()))) {
                context.getContentResolver().delete(Uri.parse(item.getUri()), null, null);
            }
        }
        callback.onFinished();
    }

    /** Moves the items out of the trash folder into DCIM/album and has the media scanner list them. */
    public void restorePhotos(String album, List<PhotoItem> items) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), album);
        dir.mkdirs();
        List<String> restored = new ArrayList<>();
        for (PhotoItem item : items) {
            // The file keeps its name: trash/IMG_1.jpg restored with album Camera becomes
            // DCIM/Camera/IMG_1.jpg.
            File target = new File(dir, new File(item.getPath()).getName());
            if (new File(item.getPath()).renameTo(target)) {
                restored.add(target.getPath());
            }
        }
        // Only files that actually moved are scanned, with no mime types and no completion
        // callback.
        MediaScannerConnection.scanFile(context, restored.toArray(new String[0]), null, null);
        viewModel.loadTrashPhotos(context);
        callback.onFinished();
    }

    /** Deletes the selected trash files for good and reloads the trash. */
    public static void deleteSelected(PhotoViewModel viewModel, Context context) {
        for (PhotoItem item : viewModel.trashPhotos.getValue()) {
            if (item.isSelected()) {
                new File(item.getPath()).delete();
            }
        }
        viewModel.loadTrashPhotos(context);
    }

    public interface Callback {
        void onFinished();
    }
}
