/*
 * Items are built through static factories that fill in the label, the launch intent and an id
 * taken from a hash. App items then copy their place and state from the item DataManager holds
 * under that id, so the placement survives a rebuild. A folder keeps its children in groupItems,
 * and autoArrange sets their grid places.
 */
package com.benny.openlauncher.model;

import android.content.Intent;
import android.net.Uri;

import com.alnolor.base.dao.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import app.appmanager.Constants;
import app.appmanager.DataManager;

/** A launcher item: an app on the desktop or dock, or a folder (GROUP) holding child items. */
public class Item {

    public enum Type {APP, GROUP}

    /**
     * These are public mutable fields; the defaults make a one-cell app item.
     */
    public Type type = Type.APP;
    public int spanX = 1;
    public int spanY = 1;

    private int id;
    private String label = "";
    private Intent intent;
    // -1 means not yet placed.
    private int x = -1;
    private int y = -1;
    private int page;
    private Constants.ItemPosition itemPosition = Constants.ItemPosition.Desktop;
    /**
     * The state is kept as an enum ordinal, so reordering Constants.ItemState changes which state
     * a kept number means.
     */
    private int state = Constants.ItemState.Visible.ordinal();
    /**
     * The list is final and handed out by getGroupItems, so callers change it in place.
     */
    private final List<Item> groupItems = new ArrayList<>();

    /** The desktop item of an app, with its stored place if it has one. */
    public static Item newAppItem(App app) {
        return newAppItem(app, "", Constants.ItemPosition.Desktop);
    }

    /** The dock item of an app, with its stored place if it has one. */
    public static Item newAppItemDock(App app) {
        return newAppItem(app, "dock:", Constants.ItemPosition.Dock);
    }

    private static Item newAppItem(App app, String idPrefix, Constants.ItemPosition position) {
        Item item = new Item();
        item.label = app.getLabel();
        item.intent = toIntent(app);
        // The same app and position always give the same id, which lets the lookup below find the
        // stored place. The dock: prefix keeps dock ids apart from desktop ids.
        item.id = (idPrefix + item.intent.toUri(0)).hashCode();
        item.itemPosition = position;
        // Only the place and state are copied; label, intent and position come fresh from the app.
        // Without a stored item, x and y stay -1.
        Item stored = DataManager.getInstance().getItemById(item.id);
        if (stored != null) {
            item.x = stored.x;
            item.y = stored.y;
            item.page = stored.page;
            item.state = stored.state;
        }
        return item;
    }

    /** A folder entry that points at another app's store page. */
    public static Item newAppAds(BaseConfig.more_apps ads) {
        Item item = new Item();
        item.label = ads.getName();
        // The item views the package's store page through a market: URI instead of launching the
        // app.
        item.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ads.getPackageName()));
        // The hash covers "ads:", the package and the name, so two entries for one package with
        // different names get different ids.
        item.id = ("ads:" + ads.getPackageName() + ads.getName()).hashCode();
        item.itemPosition = Constants.ItemPosition.Group;
        return item;
    }

    public static Intent toIntent(App app) {
        // MAIN plus LAUNCHER with an explicit class targets exactly this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app.getPackageName(), app.getClassName());
        return intent;
    }

    /** Lays the children out in folder order, three to a row. */
    public void autoArrange() {
        for (int i = 0; i < groupItems.size(); i++) {
            Item child = groupItems.get(i);
            // Children are laid out row by row: index 4 gives x = 1, y = 1, and index 7 gives x =
            // 1, y = 2.
            child.x = i % 3;
            child.y = i / 3;
            // Every child moves to page 0 and the Group position, overwriting any place it had
            // before.
            child.page = 0;
            child.itemPosition = Constants.ItemPosition.Group;
        }
    }

    public void addChildItem(Item item) {
        groupItems.add(item);
    }

    public List<Item> getGroupItems() {
        return groupItems;
    }

    public int getId() {
        return id;
    }

    public void setItemId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Constants.ItemPosition getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(Constants.ItemPosition itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
