/*
 * Pages a ViewPager over the wallpapers read from the app database, plus one trailing add page.
 * Each stored page decodes its image from the file IconSaver names after the wallpaper, and taps
 * and the delete button go to the Listener. After the data changes the owner calls reload and then
 * notifyDataSetChanged; getItemPosition then makes the pager recreate every page.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.appmanager.IconSaver;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.model.WallpaperDBItem;

import java.util.ArrayList;
import java.util.List;

/** The customize panel's pages: one per stored wallpaper, then the add tile (reported as onSelect(null)). */
public class WallpaperAdapter extends PagerAdapter {

    public interface Listener {
        void onSelect(WallpaperDBItem wall);

        void onDelete(WallpaperDBItem wall);
    }

    private final Context context;
    private final Listener listener;
    private final ArrayList<WallpaperDBItem> items = new ArrayList<>();

    public WallpaperAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        // Loaded at construction so the first getCount already includes the stored wallpapers.
        reload();
    }

    /** Reads the stored wallpapers again. */
    public void reload() {
        items.clear();
        // Clearing and refilling keeps the same list object, so a list obtained earlier from
        // getItems sees the new content.
        items.addAll(Application.getInstance().getDatabase().getWallpapers());
    }

    public List<WallpaperDBItem> getItems() {
        // Returns the adapter's own list, so a change made through it changes the pages.
        return items;
    }

    @Override
    public int getCount() {
        // The extra page is the add tile; with no wallpapers the count is 1.
        return items.size() + 1;
    }

    /** Pages are rebuilt whenever the data changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.ls_wallpaper_page, container, false);
        // The position equal to items.size() is the add tile. Example: with two wallpapers,
        // positions 0 and 1 show them and position 2 is the add tile.
        WallpaperDBItem wall = position < items.size() ? items.get(position) : null;
        View delete = page.findViewById(R.id.ls_wallpaper_delete);
        if (wall == null) {
            delete.setVisibility(View.GONE);
            page.findViewById(R.id.ls_wallpaper_add).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) page.findViewById(R.id.ls_wallpaper_image)).setImageBitmap(
                    BitmapFactory.decodeFile(IconSaver.file(context, wall.getName()).getPath()));
            delete.setOnClickListener(v -> listener.onDelete(wall));
        }
        // One handler for both kinds of page; wall is null only on the add tile.
        page.setOnClickListener(v -> listener.onSelect(wall));
        // PagerAdapter expects the page added to the container here; the returned view is the key
        // isViewFromObject compares against.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
