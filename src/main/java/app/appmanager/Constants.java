/*
 * Holds the placement and visibility enums that stored items use by ordinal, plus a table of
 * default package names. addPackageNames rebuilds that table by asking the PackageManager which
 * activity handles each intent, then swaps in the whole list at once.
 */
package app.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * DataManager stores these by ordinal, so reordering the constants changes what stored rows
     * mean.
     */
    public enum ItemPosition {Desktop, Dock, Group}

    public enum ItemState {Visible, Gone}

    /**
     * 0 this app, 1 dialer, 2 phone, 3 contacts, 4 browser, 8 camera, each the package the system
     * resolves for its standard intent ("" when none). 5 to 7 hold no default.
     */
    static List<String> packageNames = new ArrayList<>();

    static void addPackageNames(Context context) {
        List<String> names = new ArrayList<>();
        names.add(context.getPackageName());
        names.add(resolve(context, new Intent(Intent.ACTION_DIAL)));
        names.add(resolve(context, new Intent(Intent.ACTION_CALL_BUTTON)));
        names.add(resolve(context, new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI)));
        // A bare http uri makes the query match a web browser.
        names.add(resolve(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://"))));
        names.add("");
        names.add("");
        names.add("");
        names.add(resolve(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)));
        // Built in a local list and assigned in one step, so readers never see a half-filled
        // table.
        packageNames = names;
    }

    private static String resolve(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }
}
