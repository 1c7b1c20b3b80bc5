/*
 * Holds one layout id, dialogDelete, equal to R.layout.dialog_confirm.
 */
package photores;

import com.benny.openlauncher.R;

/**
 * Layouts of the gallery screen. The delete dialog is the same bottom dialog as RecentDeleteFragment's.
 */
public final class PhotoLayouts {
    public static final int dialogDelete = R.layout.dialog_confirm;
}
