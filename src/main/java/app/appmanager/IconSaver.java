/*
 * Maps an image name to a PNG file under the app's files/images folder and writes bitmaps there;
 * file is the one place that builds that path, so save and every reader must go through it.
 * loadWallpaper joins it with the database's current wallpaper, and findBlurViews walks a view
 * tree.
 */
package app.appmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import app.util.Logger;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.model.WallpaperDBItem;
import com.benny.openlauncher.widget.BlurViewNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Images the launcher keeps in its own storage (item icons, wallpapers): PNG files under files/images. */
public class IconSaver {

    public static File file(Context context, String name) {
        return new File(new File(context.getFilesDir(), "images"), name + ".png");
    }

    public static void save(Context context, Bitmap bitmap, String name) {
        File file = file(context, name);
        // Creates the images folder on first save; its result is ignored, and a failure shows up
        // as an exception from the stream, which is logged.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.logException("IconSaver.save", e);
        }
    }

    /** The current lock-screen wallpaper's image, or null when there is none. */
    public static Bitmap loadWallpaper(Context context) {
        WallpaperDBItem current = Application.getInstance().getDatabase().getCurrentWallpaper();
        // decodeFile gives null for a missing file, so null also comes back when a wallpaper is
        // recorded but its file is gone.
        return current == null ? null : BitmapFactory.decodeFile(file(context, current.getName()).getPath());
    }

    /** Every BlurViewNotification below the group. */
    public static ArrayList<BlurViewNotification> findBlurViews(ViewGroup group) {
        ArrayList<BlurViewNotification> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Depth-first in child order; a matching view is not searched further for nested
            // matches.
            if (child instanceof BlurViewNotification) list.add((BlurViewNotification) child);
            else if (child instanceof ViewGroup) list.addAll(findBlurViews((ViewGroup) child));
        }
        return list;
    }
}
