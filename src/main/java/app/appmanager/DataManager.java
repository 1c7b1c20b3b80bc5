/*
 * Keeps launcher items in a single SQLite table behind one SQLiteDatabase per application object.
 * Writes go through saveItem, which upserts the item and rewrites its child rows in one
 * transaction; reads turn rows into Items with read, and getItemById attaches a folder's children.
 * addDockItem looks at the stored top-level dock rows for a free slot before saving. Enums are
 * stored as ordinals and intents as toUri(0) strings, so writers and readers must use the same
 * encoding, and every public method synchronizes on the instance.
 */
package app.appmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.benny.openlauncher.model.Item;

import app.core.BaseApplication;

/**
 * The launcher's stored items (desktop, dock and folder children) in the table "items". A folder's
 * children are the rows whose parent is the folder's id.
 */
public class DataManager {

    /** The dock has four slots (dockView_1 to dockView_4 of home_layout). */
    private static final int DOCK_SIZE = 4;

    private static DataManager instance;
    private final Context context;
    private final SQLiteDatabase db;

    private DataManager(Context context) {
        this.context = context;
        // The table is created on first open, and the connection opened here is not closed
        // anywhere in this class.
        db = new SQLiteOpenHelper(context, "launcher_items.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, parent INTEGER, type INTEGER,"
                        + " label TEXT, intent TEXT, x INTEGER, y INTEGER, page INTEGER,"
                        + " position INTEGER, state INTEGER, span_x INTEGER, span_y INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** One store per application object. */
    public static synchronized DataManager getInstance() {
        // Comparing against the current BaseApplication builds a new store whenever that object
        // changes.
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            instance = new DataManager(BaseApplication.getInstance());
        }
        return instance;
    }

    /** Stores the item, replacing a stored one with the same id, and its children with it. */
    public synchronized void saveItem(Item item) {
        db.beginTransaction();
        try {
            // Stored with a null parent, so an item saved on its own is always top level, even if
            // it was a folder child before.
            insert(item, null);
            // Old children are deleted before the current ones are written, so children taken out
            // of the folder don't linger; an item with no group items loses all its stored
            // children.
            db.delete("items", "parent = ?", new String[]{String.valueOf(item.getId())});
            for (Item child : item.getGroupItems()) {
                // Each child is stored with the folder's id as parent; a child's own children are
                // not written.
                insert(child, item.getId());
            }
            // Without this mark endTransaction rolls everything back, which is what happens when
            // an insert throws.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Stores the item; with replace false an item already stored under its id is kept. */
    public synchronized void addItem(Item item, boolean replace) {
        // With replace false and the id already stored, nothing is written, not even the children.
        if (replace || getItemById(item.getId()) == null) {
            saveItem(item);
        }
    }

    public synchronized Item getItemById(int id) {
        // first closes its cursor; children are then read in id order.
        Item item = first(query("id = ?", String.valueOf(id)));
        if (item != null) {
            try (Cursor c = query("parent = ?", String.valueOf(id))) {
                while (c.moveToNext()) item.addChildItem(read(c));
            }
        }
        return item;
    }

    /** The top-level item at that cell, or null when the cell is free. */
    public synchronized Item getItemAt(int x, int y, int page, int itemPosition) {
        // Restricted to top-level rows, so folder children never occupy a cell.
        return first(query("parent IS NULL AND x = ? AND y = ? AND page = ? AND position = ?",
                String.valueOf(x), String.valueOf(y), String.valueOf(page), String.valueOf(itemPosition)));
    }

    /**
     * Puts the item into the first free dock slot from position on and returns the slot. An app
     * already in the dock keeps its slot, which is returned. -1 when no slot is free.
     */
    public synchronized int addDockItem(Item item, int position) {
        boolean[] used = new boolean[DOCK_SIZE];
        // An item without intent compares as an empty string, which matches no docked item, since
        // docked items without intent are skipped.
        String uri = item.getIntent() == null ? "" : item.getIntent().toUri(0);
        try (Cursor c = query("parent IS NULL AND position = ?",
                String.valueOf(Constants.ItemPosition.Dock.ordinal()))) {
            while (c.moveToNext()) {
                Item docked = read(c);
                // Matched by the full intent uri, so the same app with different extras counts as
                // a different item.
                if (docked.getIntent() != null && docked.getIntent().toUri(0).equals(uri)) return docked.getX();
                // Slots outside 0 to 3 are ignored instead of indexing past the array.
                if (docked.getX() >= 0 && docked.getX() < DOCK_SIZE) used[docked.getX()] = true;
            }
        }
        // The search starts at position (negative counts as 0) and never picks an earlier slot.
        // Example: slots 0 and 2 taken, position 1 gives 1, position 2 gives 3, position 4 gives
        // -1.
        for (int i = Math.max(position, 0); i < DOCK_SIZE; i++) {
            if (!used[i]) {
                item.setX(i);
                item.setY(0);
                item.setPage(0);
                // The dock placement is set on the item before saving so the stored row records
                // it.
                item.setItemPosition(Constants.ItemPosition.Dock);
                saveItem(item);
                return i;
            }
        }
        return -1;
    }

    /** Gone if any stored item of the intent is Gone, else Visible (also for an unknown intent). */
    public synchronized int getItemState(Intent intent) {
        try (Cursor c = db.query("items", new String[]{"state"}, "intent = ?",
                new String[]{intent.toUri(0)}, null, null, "state DESC", "1")) {
            // With no row for the intent, Visible's ordinal is returned.
            return c.moveToFirst() ? c.getInt(0) : Constants.ItemState.Visible.ordinal();
        }
    }

    private void insert(Item item, Integer parent) {
        ContentValues v = new ContentValues();
        v.put("id", item.getId());
        v.put("parent", parent);
        v.put("type", item.type.ordinal());
        v.put("label", item.getLabel());
        v.put("intent", item.getIntent() == null ? null : item.getIntent().toUri(0));
        v.put("x", item.getX());
        v.put("y", item.getY());
        v.put("page", item.getPage());
        v.put("position", item.getItemPosition().ordinal());
        v.put("state", item.getState());
        v.put("span_x", item.spanX);
        v.put("span_y", item.spanY);
        // CONFLICT_REPLACE replaces any existing row with the same id, which is what makes
        // saveItem an upsert.
        db.insertWithOnConflict("items", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private Cursor query(String selection, String... args) {
        // Ordered by id so reads return rows in a stable order.
        return db.query("items", null, selection, args, null, null, "id");
    }

    private static Item first(Cursor c) {
        try {
            // The cursor is closed even when read throws.
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    private static Item read(Cursor c) {
        Item item = new Item();
        item.setItemId(c.getInt(c.getColumnIndexOrThrow("id")));
        // Stored ordinals index the enum values; a number out of range throws.
        item.type = Item.Type.values()[c.getInt(c.getColumnIndexOrThrow("type"))];
        item.setLabel(c.getString(c.getColumnIndexOrThrow("label")));
        String intent = c.getString(c.getColumnIndexOrThrow("intent"));
        try {
            // An intent string that fails to parse leaves the item's intent unset instead of
            // failing the whole read.
            if (intent != null) item.setIntent(Intent.parseUri(intent, 0));
        } catch (Exception ignored) {
        }
        item.setX(c.getInt(c.getColumnIndexOrThrow("x")));
        item.setY(c.getInt(c.getColumnIndexOrThrow("y")));
        item.setPage(c.getInt(c.getColumnIndexOrThrow("page")));
        item.setItemPosition(Constants.ItemPosition.values()[c.getInt(c.getColumnIndexOrThrow("position"))]);
        item.setState(c.getInt(c.getColumnIndexOrThrow("state")));
        item.spanX = c.getInt(c.getColumnIndexOrThrow("span_x"));
        item.spanY = c.getInt(c.getColumnIndexOrThrow("span_y"));
        return item;
    }
}
