/*
 * Tree node for the lock screen's list. A leaf wraps one notification and has an empty child list.
 * A group wraps a list of nodes and has no notification. Which constructor is used fixes the
 * node's kind for good.
 */
package com.benny.openlauncher.model;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/** One entry of the lock screen's notification list: a notification, or a group of them. */
public class SbnExtNew {

    public enum ITEM_TYPE { NOTIFICATION, GROUP }

    private final ITEM_TYPE type;
    private final StatusBarNotification sbn;
    private final ArrayList<SbnExtNew> listSbnExtNew;

    public SbnExtNew(StatusBarNotification sbn) {
        this.type = ITEM_TYPE.NOTIFICATION;
        this.sbn = sbn;
        this.listSbnExtNew = new ArrayList<>();
    }

    public SbnExtNew(ArrayList<SbnExtNew> children) {
        this.type = ITEM_TYPE.GROUP;
        this.sbn = null;
        // The caller's list is kept, not copied, so later changes to it show up in the group.
        this.listSbnExtNew = children;
    }

    public ITEM_TYPE getType() {
        return type;
    }

    /** The notification; null for a group. */
    public StatusBarNotification getSbn() {
        return sbn;
    }

    /** A group's children, in the order they were posted. */
    public List<SbnExtNew> getListSbnExtNew() {
        return listSbnExtNew;
    }
}
