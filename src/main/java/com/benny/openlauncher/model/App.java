/*
 * Immutable value for one launchable activity, built from a LauncherActivityInfo or from three
 * strings. The label is left out of equality and hashing, so the same activity under a new label
 * still matches in sets and list lookups.
 */
package com.benny.openlauncher.model;

import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

/** One launchable activity. Two Apps are equal when package and class match. */
public class App {

    private final String label;
    private final String packageName;
    private final String className;

    /**
     * The UserHandle is accepted but not kept, so the same activity seen under two profiles gives
     * equal Apps.
     */
    public App(LauncherActivityInfo info, UserHandle user) {
        // String.valueOf turns a null label into the text "null" instead of storing null.
        this(String.valueOf(info.getLabel()), info.getComponentName().getPackageName(),
                info.getComponentName().getClassName());
    }

    public App(String label, String packageName, String className) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof App)) return false;
        App app = (App) o;
        return packageName.equals(app.packageName) && className.equals(app.className);
    }

    @Override
    public int hashCode() {
        // This uses the same fields as equals, so equal Apps always hash alike. A null package or
        // class name throws here and in equals.
        return packageName.hashCode() * 31 + className.hashCode();
    }

    @Override
    public String toString() {
        return label + " " + packageName + "/" + className;
    }
}
