/*
 * Exercises PhotosActivity against the Media provider registered under the MediaStore authority,
 * whose static rows decide what each query returns. Trash and restore requests reach the
 * provider's call(), which records the method, URIs and values and returns a PendingIntent for the
 * activity to launch for a result. A test applies the change itself, with markTrashed or by
 * editing a row, before delivering onActivityResult. Grids are measured and laid out by hand so
 * view holders exist before clicks. Fragments are found by tag: after start "1" is shown, the
 * albums item shows "3", and the favourites item uses "2".
 */
package com.lorlarix.appcon.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnolor.base.ads.AdsBanner;
import com.benny.openlauncher.R;
import com.google.android.gms.ads.AdView;
import com.lorlarix.appcon.photo.ui.DetailImageFragment;
import com.lorlarix.appcon.photo.ui.RecentDeleteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdsRig;
import filter.PhotoFilterSheet;
import io.paperdb.Paper;
import viewmodel.PhotoViewModel;

/** PhotosActivity over a MediaStore provider that holds the test's rows. */
@RunWith(RobolectricTestRunner.class)
public class PhotosActivityTest {
    /** MediaStore stand-in: rows {id, path, bucket, video, trashed}; trash/delete requests are recorded. */
    public static class Media extends ContentProvider {
        /**
         * Shared by every provider instance and replaced in setUp. Each row is {id, path, bucket,
         * isVideo, isTrashed}, and query() returns only the first three columns.
         */
        static List<Object[]> rows = new ArrayList<>();
        /**
         * These fields hold the latest call() request: its method, its URIs in clip order and its
         * content values.
         */
        static String method;
        static List<Uri> uris = new ArrayList<>();
        static ContentValues values;

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // Trashed rows are selected only when the bundle asks MATCH_ONLY for trashed items.
            // Null args or any other value select live rows.
            boolean trashed = args != null && args.getInt(MediaStore.QUERY_ARG_MATCH_TRASHED) == MediaStore.MATCH_ONLY;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows)
                if (row[3].equals(uri.getPath().contains("video")) && row[4].equals(trashed))
                    cursor.addRow(new Object[]{row[0], row[1], row[2]});
            return cursor;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and order are ignored, so this form always returns live rows of
            // the URI's kind in list order.
            return query(uri, projection, (Bundle) null, null);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Media.method = method;
            // The extras must carry clip_data, since it is read without a null check.
            values = extras.getParcelable("content_values");
            ClipData clip = extras.getParcelable("clip_data");
            // Clearing first means uris holds only the latest request's items.
            uris.clear();
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            Bundle result = new Bundle();
            // The PendingIntent under result is what the activity launches for a result.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("confirm"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private String ROOT;

    @Before
    public void setUp() {
        // The external storage root is the prefix of every row path.
        ROOT = Environment.getExternalStorageDirectory().getPath();
        // Live rows are images 1 and 2 in Camera and video 3 in Movies; rows 4 and 5 start
        // trashed.
        Media.rows = new ArrayList<>(Arrays.asList(
                new Object[]{1L, ROOT + "/DCIM/Camera/a.jpg", "Camera", false, false},
                new Object[]{2L, ROOT + "/DCIM/Camera/b.jpg", "Camera", false, false},
                new Object[]{3L, ROOT + "/Movies/c.mp4", "Movies", true, false},
                new Object[]{4L, ROOT + "/DCIM/Camera/d.jpg", "Camera", false, true},
                new Object[]{5L, ROOT + "/Movies/e.mp4", "Movies", true, true}));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AdsRig.freshProcess();
    }

    private PhotosActivity start(boolean granted) {
        // Granting both media permissions before start lets the activity load at once; without
        // them it asks for them instead.
        if (granted) shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class).setup().get();
        // Runs the work the activity posted during setup, such as delivering loaded media.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView grid(Fragment fragment) {
        return laidOut(fragment.requireView().findViewById(R.id.rvPhotos));
    }

    private static RecyclerView laidOut(RecyclerView grid) {
        // Nothing lays views out in these tests, so the grid is measured and laid out at 900x1600
        // to make its adapter bind holders. Without this, findViewHolderForAdapterPosition returns
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 1600);
        return grid;
    }

    private static View cell(RecyclerView grid, int position) {
        // Lays the grid out again first, so the holders reflect the latest adapter contents.
        return laidOut(grid).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment tab(PhotosActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void select(PhotosActivity activity, int tabId) {
        activity.getNavigationBar().setSelectedItemId(tabId);
        idle();
    }

    private static void confirm() {
        // Presses OK on the most recent dialog, which is the delete or recover confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    private static void markTrashed(long... ids) {
        // Plays the system's part in a trash request: the matching rows become trashed, so the
        // next query leaves them out.
        for (Object[] row : Media.rows) for (long id : ids) if (row[0].equals(id)) row[4] = true;
    }

    @Test
    public void withoutPermissionRequestsAndLoadsNothing() {
        PhotosActivity activity = start(false);
        // 111 is the code the activity uses for its media permission request.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(PhotosActivity.mediaPermissions),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Without permission the media list is never loaded and stays null.
        assertNull(activity.viewModel.mediaList.getValue());
    }

    @Test
    public void tabsLoadAndSwitch() {
        PhotosActivity activity = start(true);
        // The gallery shows the three live rows: a.jpg, b.jpg and c.mp4.
        assertEquals(3, grid(tab(activity, "1")).getAdapter().getItemCount());
        assertTrue(tab(activity, "2").isHidden() && tab(activity, "3").isHidden());

        select(activity, R.id.navAlbums);
        assertTrue(tab(activity, "1").isHidden() && !tab(activity, "3").isHidden());
        ListView albums = tab(activity, "3").requireView().findViewById(R.id.albumList);
        // Each album label counts its live items, and the Recently deleted entry comes last.
        assertEquals(Arrays.asList("Camera (2)", "Movies (1)", "Recently deleted"), Arrays.asList(
                albums.getAdapter().getItem(0), albums.getAdapter().getItem(1), albums.getAdapter().getItem(2)));

        select(activity, R.id.navGallery);
        assertTrue(!tab(activity, "1").isHidden() && tab(activity, "3").isHidden());
    }

    @Test
    public void selectionIsSharedFilteredAndTrashed() {
        PhotosActivity activity = start(true);
        RecyclerView grid = grid(tab(activity, "1"));
        // A long click starts selection with a.jpg, and a plain click while selecting adds c.mp4.
        cell(grid, 0).performLongClick();
        cell(grid, 2).performClick();
        assertEquals(View.VISIBLE, activity.binding.selectionBar.getRoot().getVisibility());
        // The selection bar takes the place of the navigation bar.
        assertEquals(View.GONE, activity.getNavigationBar().getVisibility());
        assertEquals("2 selected", activity.binding.selectionBar.selectedCount.getText().toString());

        activity.binding.selectionBar.shareButton.performClick();
        // Share starts a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, shared.size());
        // Files are shared as content URIs of the app's file provider authority rather than as
        // file paths.
        assertEquals("com.benny.openlauncher.provider", shared.get(0).getAuthority());
        assertTrue(shared.get(1).getPath().endsWith("/Movies/c.mp4"));

        activity.binding.selectionBar.deleteButton.performClick();
        idle();
        confirm();
        // Delete asks for a trash request on the MediaStore URIs of both selected items, with
        // IS_TRASHED set to 1, sent for a result with code 444.
        assertEquals("create_trash_request", Media.method);
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/1"),
                Uri.parse("content://media/external/video/media/3")), Media.uris);
        assertEquals(1, (int) Media.values.getAsInteger(MediaStore.MediaColumns.IS_TRASHED));
        assertEquals(444, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // The provider never trashes rows itself, so the test does so before delivering the
        // result. The gallery then reloads to just b.jpg and leaves selection.
        markTrashed(1, 3);
        activity.onActivityResult(444, Activity.RESULT_OK, null);
        assertEquals(1, grid(tab(activity, "1")).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.binding.selectionBar.getRoot().getVisibility());
        assertEquals(View.VISIBLE, activity.getNavigationBar().getVisibility());

        // No video is left: More -> Filter -> Videos empties the grid, and the bar (with More) goes.
        cell(grid(tab(activity, "1")), 0).performLongClick();
        activity.binding.selectionBar.moreButton.performClick();
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(R.id.filter));
        idle();
        PhotoFilterSheet sheet = (PhotoFilterSheet) activity.getSupportFragmentManager().findFragmentByTag("fvv");
        ((ViewGroup) sheet.requireView()).getChildAt(2).performClick();
        idle();
        assertEquals(0, grid(tab(activity, "1")).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.binding.selectionBar.getRoot().getVisibility());
        assertEquals(View.VISIBLE, activity.getNavigationBar().getVisibility());
    }

    @Test
    public void favouriteOpensDetailThatBackCloses() {
        // Paper must be initialized before the favourites list is written to its default book
        // under PhotoViewModel.FAVOURITES.
        Paper.init(RuntimeEnvironment.getApplication());
        Paper.book().write(PhotoViewModel.FAVOURITES, new ArrayList<>(Arrays.asList(ROOT + "/DCIM/Camera/a.jpg", ROOT + "/DCIM/Camera/b.jpg")));
        PhotosActivity activity = start(true);
        // Trashing the favourite a.jpg from the gallery leaves the other favourite.
        cell(grid(tab(activity, "1")), 0).performLongClick();
        activity.binding.selectionBar.deleteButton.performClick();
        idle();
        confirm();
        markTrashed(1);
        activity.onActivityResult(444, Activity.RESULT_OK, null);
        // Trashing a.jpg drops it from the favourites grid as well, leaving b.jpg.
        assertEquals(1, grid(tab(activity, "2")).getAdapter().getItemCount());

        select(activity, R.id.navAlbums);
        Fragment albums = tab(activity, "3");
        ((ListView) albums.requireView().findViewById(R.id.albumList)).performItemClick(null, 0, 0);
        idle();
        select(activity, R.id.navFavourites);
        RecyclerView grid = grid(tab(activity, "2"));
        assertEquals(1, grid.getAdapter().getItemCount());
        cell(grid, 0).performClick();
        idle();
        // The detail opens in fragment_container, and currentPhoto is set to the tapped item.
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(detail instanceof DetailImageFragment);
        assertEquals(ROOT + "/DCIM/Camera/b.jpg", activity.viewModel.currentPhoto.getValue().getPath());

        // Back closes the detail; the album left open in the albums tab stays.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(1, albums.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void observersLeaveWithTheActivity() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ActivityController<PhotosActivity> controller = Robolectric.buildActivity(PhotosActivity.class).setup();
        // Recreating leaves exactly one image observer, so the old instance unregistered its own.
        controller.recreate();
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals(1, resolver.getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        controller.destroy();
        // After destroy, no video observer remains either.
        assertTrue(resolver.getContentObservers(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    /** The banner loads at the start; once the user is premium, its next timed reload hides it. */
    @Test
    public void bannerLoadsAndHidesWhenFinished() throws Exception {
        PhotosActivity activity = start(true);
        AdsBanner banner = activity.findViewById(R.id.banner);
        // A response info on the AdView shows that a load finished.
        assertNotNull(((AdView) banner.getChildAt(0)).getResponseInfo());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Sets the purchase flag in AdsRig's settings, which the banner reads on its next reload.
        AdsRig.settings().edit().putBoolean("purchase", true).commit();
        // load() turns away calls within 2 s of the last one by the wall clock, which the looper's
        // clock doesn't move.
        Thread.sleep(2_100);
        // 60 s of looper time is enough for the timed reload to run and see the purchase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void albumsOpenAlbumAndRecentlyDeleted() {
        PhotosActivity activity = start(true);
        select(activity, R.id.navAlbums);
        Fragment albums = tab(activity, "3");
        ListView rows = albums.requireView().findViewById(R.id.albumList);

        // An album's trash request goes through trashLauncher, whose result refreshes the album.
        rows.performItemClick(null, 0, 0);
        idle();
        Fragment album = albums.getChildFragmentManager().getFragments().get(0);
        RecyclerView photos = laidOut(album.requireView().findViewById(R.id.albumPhotos));
        // Position 1 of the album grid is b.jpg, which has MediaStore id 2.
        cell(photos, 1).performLongClick();
        album.requireView().findViewById(R.id.albumDelete).performClick();
        // No confirmation dialog comes between the album's delete key and the request, which is
        // recorded at once.
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/2")), Media.uris);
        markTrashed(2);
        // The result goes to whatever code the album's launcher used, with an empty intent.
        activity.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, new Intent());
        // The Camera album now holds only a.jpg.
        assertEquals(1, photos.getAdapter().getItemCount());
        // Closes the album, so the next row click opens into an empty child manager and index 0 is
        // the new fragment.
        album.getParentFragmentManager().popBackStackImmediate();

        // Row 2 is Recently deleted.
        rows.performItemClick(null, 2, 0);
        idle();
        RecentDeleteFragment trash = (RecentDeleteFragment) albums.getChildFragmentManager().getFragments().get(0);
        // The trash holds d.jpg, e.mp4 and the newly trashed b.jpg.
        assertEquals(3, grid(trash).getAdapter().getItemCount());
        TextView toggle = trash.requireView().findViewById(R.id.tvSelect);
        View bar = trash.requireView().findViewById(R.id.bottomBar);
        // The toggle switches to Cancel, shows the bottom bar and hides the navigation bar; a
        // second press reverses the text and the bar.
        toggle.performClick();
        assertEquals("Cancel", toggle.getText().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.getNavigationBar().getVisibility());
        toggle.performClick();
        assertEquals("Select", toggle.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());

        // Nothing selected: recover asks to restore every trashed item.
        toggle.performClick();
        trash.requireView().findViewById(R.id.tvRecover).performClick();
        confirm();
        assertEquals("create_trash_request", Media.method);
        // Restore uses the same trash-request method with IS_TRASHED 0 and is sent for a result
        // with code 666.
        assertEquals(0, (int) Media.values.getAsInteger(MediaStore.MediaColumns.IS_TRASHED));
        assertEquals(3, Media.uris.size());
        assertEquals(666, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // The system restores d.jpg; the result reloads the trash list.
        Media.rows.get(3)[4] = false;
        activity.onActivityResult(666, Activity.RESULT_OK, null);
        // After the reload the trash holds e.mp4 and b.jpg.
        assertEquals(2, grid(trash).getAdapter().getItemCount());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Back through the dispatcher closes the trash screen, leaving no child fragment, and
        // brings the navigation bar back.
        assertTrue(albums.getChildFragmentManager().getFragments().isEmpty());
        assertEquals(View.VISIBLE, activity.getNavigationBar().getVisibility());
    }
}
