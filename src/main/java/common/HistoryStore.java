/*
 * Static helper over a Paper book. init records the files folder, and each read or write opens the
 * book on that folder. Lists are copied on the way in and out, and absent keys fall back to an
 * empty list or false.
 */
package common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Book;
import io.paperdb.Paper;

/**
 * Keeps the calculator's history lists and flags in Paper's default book under the app's files
 * folder, and gives the display colours. init must run before load, save or getFlag.
 */
public class HistoryStore {
    private static String folder;

    /**
     * Only runs init; all state is static, so the instance itself carries nothing.
     */
    public HistoryStore(Context context) {
        init(context);
    }

    public static void init(Context context) {
        Paper.init(context);
        folder = context.getFilesDir().getPath();
    }

    // Opened by folder, so a store set up on another files folder gets its own book.
    private static Book book() {
        return Paper.bookOn(folder);
    }

    /** Returns a new mutable list on every call; an unknown key gives an empty one. */
    public static List<HistoryEntry> load(String key) {
        return new ArrayList<HistoryEntry>(book().read(key, new ArrayList<HistoryEntry>()));
    }

    public static void save(String key, List<HistoryEntry> list) {
        book().write(key, new ArrayList<HistoryEntry>(list));
    }

    public static String getBackgroundColor() {
        return "#000000";
    }

    public static String getTextColor() {
        return "#FFFFFF";
    }

    public static boolean getFlag(String key) {
        // A key that was never written reads as false.
        return book().read(key, false);
    }
}
