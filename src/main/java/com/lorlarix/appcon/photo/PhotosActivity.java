/*
 * Hosts the photo screen: three tab fragments (gallery, favourites, albums) stay added and are
 * switched by hide and show from a bottom navigation bar, and a selection bar offers delete, share
 * and a menu over the items marked selected in the shared PhotoViewModel. Media is loaded into the
 * view model once permission is granted, and two content observers reload it whenever the system
 * image or video stores change. Deletion uses a MediaStore trash request on Android 11 and later,
 * whose result returns to onActivityResult, and PhotoActionHelper on older versions. A static
 * instance field exposes the running activity to other classes.
 */
package com.lorlarix.appcon.photo;

import app.ads.AdCompletionCallback;
import app.ads.AdLoadListener;
import app.ads.AppOpenAdManager;
import app.util.SettingsStore;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import albums.Refreshable;

import com.lorlarix.appcon.photo.ui.ImageAlbumFragment;
import com.lorlarix.appcon.photo.ui.gallery.GalleryFragment;
import com.lorlarix.appcon.photo.ui.notifications.GeneralAlbumFragment;
import com.lorlarix.appcon.photo.ui.yeuthich.FavouriteFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alnolor.base.BaseAdsActivity;
import com.alnolor.base.ads.AdsBanner;

import org.greenrobot.eventbus.EventBus;

import filter.PhotoFilterSheet;

import photobinding.PhotosBinding;

import util.PhotoActionHelper;
import util.ScreenUtil;

import io.paperdb.Paper;
import com.benny.openlauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.PhotoItem;
import model.VolumeStateEvent;

import photores.PhotoIds;
import photores.PhotoLayouts;
import photores.PhotoMenus;
import photores.PhotoStrings;
import photores.PhotoStyles;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import viewmodel.PhotoViewModel;

public class PhotosActivity extends BaseAdsActivity {
    /**
     * Requested together on Android 13 and later by checkMediaPermission; these permissions exist
     * only from that level.
     */
    public static String[] mediaPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    /**
     * Set in onCreate and onResume, and cleared in onStop only when the activity is finishing.
     */
    public static PhotosActivity instance;
    /**
     * Prefix of the FileProvider authority used in shareSelected; empty until onCreate runs.
     */
    public static String packageName = "";
    public PhotosBinding binding;
    public Handler handler;
    PhotoViewModel viewModel;
    /**
     * Last album fragment refreshed after a trash result.
     */
    Refreshable currentAlbumFragment;
    BottomNavigationView bottomNav;
    /**
     * Tab currently shown; onNavigationItemSelected hides it before showing the next, so it must
     * always be one of the three added fragments.
     */
    Fragment currentFragment;
    private Callback listener;
    private ContentObserver photoObserver;
    private ContentObserver mediaObserver;
    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * starts; on RESULT_OK it refreshes the first child of the primary navigation fragment when
     * that child is an ImageAlbumFragment, and it expects at least one child to exist.
     */
    public final ActivityResultLauncher<Intent> trashLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    FragmentManager fragmentManager = getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager();
                    List<Fragment> fragments = fragmentManager.getFragments();
                    Fragment fragment = fragments.get(0);
                    if (fragment instanceof ImageAlbumFragment) {
                        Refreshable ia = (ImageAlbumFragment) fragment;
                        currentAlbumFragment = ia;
                        ia.refresh();
                    }
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        handler = new Handler();
        packageName = getApplicationContext().getPackageName();
        // requestFeature has to run before any content is set, so it precedes inflation and
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        Paper.init(getApplicationContext());
        binding = PhotosBinding.inflate(getLayoutInflater());
        Window myWindow = getWindow();
        if (myWindow != null) {
            getSupportActionBar().hide();
            // LAYOUT_FULLSCREEN lets content draw under the transparent status bar, and
            // LIGHT_STATUS_BAR keeps its icons dark.
            myWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            myWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            myWindow.setStatusBarColor(Color.TRANSPARENT);
            myWindow.setNavigationBarColor(Color.TRANSPARENT);
            myWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(binding.getRoot());
        ImageView moreIcon = findViewById(PhotoIds.moreIcon);
        viewModel = new ViewModelProvider(this).get(PhotoViewModel.class);
        bottomNav = findViewById(PhotoIds.bottomNavigation);
        // Runs after viewModel is assigned because it calls into it; without permission it only
        // requests it, and the load happens in onRequestPermissionsResult.
        refreshMedia();
        // An empty VmPolicy leaves no VM-level StrictMode checks active for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        GalleryFragment galleryFragment = new GalleryFragment();
        FavouriteFragment favouriteFragment = new FavouriteFragment();
        GeneralAlbumFragment generalAlbumFragment = new GeneralAlbumFragment();
        currentFragment = galleryFragment;
        // Posted so the gallery item is checked after onCreate returns.
        new Handler().post(new Runnable() {
            public void run() {
                bottomNav.getMenu().findItem(PhotoIds.navGallery).setChecked(true);
            }
        });
        // commitNow adds each fragment synchronously, so all three exist before the tab listener
        // can hide or show them; tags 1, 2 and 3 are gallery, favourites and albums.
        getSupportFragmentManager().beginTransaction().replace(PhotoIds.galleryContainer, galleryFragment, "1").commitNow();
        getSupportFragmentManager().beginTransaction().replace(PhotoIds.favouritesContainer, favouriteFragment, "2").hide(favouriteFragment).commitNow();
        // The albums fragment starts as primary navigation fragment while the gallery is shown, so
        // trashLauncher looks in the albums' children until another tab is selected.
        getSupportFragmentManager().beginTransaction().replace(PhotoIds.albumsContainer, generalAlbumFragment, "3").hide(generalAlbumFragment).setPrimaryNavigationFragment(generalAlbumFragment).commitNow();
        // Each tab switch updates currentFragment, which onActivityResult and the delete callback
        // read, and makes the shown tab the primary navigation fragment, which takes back presses.
        bottomNav.setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(galleryFragment, favouriteFragment, generalAlbumFragment, item));
        // Delete is posted through a Handler so DeleteActionRunnable runs after the click has been
        // handled.
        binding.selectionBar.deleteButton.setOnClickListener(this::postDeferredAction);
        binding.selectionBar.shareButton.setOnClickListener(this::shareSelected);
        binding.selectionBar.moreButton.setOnClickListener(this::showOverflowMenu);
        // Registered with notifyForDescendants true, so a change to any single image under the
        // collection also fires onChange; trash is reloaded only on Android 11 and later, where
        // MediaStore has trash.
        photoObserver = new ContentObserver(new Handler()) {
            public void onChange(boolean selfChange, Uri uri) {
                uri.toString();
                if (VERSION.SDK_INT >= VERSION_CODES.R){
                    viewModel.loadTrashPhotos(getApplicationContext());
                }
                viewModel.onMediaChanged();
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, photoObserver);
        // Video changes also reload the video list before the view model is notified.
        mediaObserver = new ContentObserver(new Handler()) {
            public void onChange(boolean selfChange, Uri uri) {
                uri.toString();
                if (VERSION.SDK_INT >= VERSION_CODES.R) {
                    viewModel.loadTrashPhotos(getApplicationContext());
                }
                viewModel.loadVideos();
                viewModel.onMediaChanged();
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        // The banner starts loading as it is inflated, and is hidden once it reports finished.
        AdsBanner banner = findViewById(PhotoIds.banner);
        // onAdLoaded does nothing; only onFinished hides the banner.
        banner.setAdsBannerListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onFinished() {
                hideBannerAsync();
            }
        });

        // Same overlay handling as the calendar screen: hidden for premium users, otherwise kept
        // until the app-open ad completes.
        if (SettingsStore.getInstance().isPremiumUser()) {
            this.binding.adOverlay.setVisibility(View.GONE);
        } else {
            binding.adOverlay.setVisibility(View.VISIBLE);
            AppOpenAdManager.getInstance().waitAndShowAd(this, new AdCompletionCallback() {
                @Override
                public void onComplete() {
                    try{
                        binding.adOverlay.setVisibility(View.GONE);
                    }catch (Exception ignored){}
                }
            },100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering both observers stops the resolver from calling into a destroyed activity.
        getContentResolver().unregisterContentObserver(photoObserver);
        getContentResolver().unregisterContentObserver(mediaObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On every key press, posts the music stream's state: "nomute" when its volume is above 0
        // and "mute" at 0, using the level read before this key takes effect; the key is still
        // passed on to the superclass.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            EventBus.getDefault().post(new VolumeStateEvent(ScreenUtil.DEFAULT, "nomute"));
        } else {
            EventBus.getDefault().post(new VolumeStateEvent(ScreenUtil.DEFAULT, "mute"));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 is the code used by checkMediaPermission; refreshMedia checks the permissions again
        // and loads only if they are now held, otherwise it asks again.
        if (requestCode == 111) {
            refreshMedia();
        }

    }

    /**
     * Returns true only when the needed permissions are already held; otherwise it starts a
     * request with code 111 and returns false, leaving the load to onRequestPermissionsResult.
     * Android 13 and later need both media read permissions, older versions need write storage.
     */
    public boolean checkMediaPermission() {
        int write;
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            int readImages = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int readVideo = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);

            if (readImages != PackageManager.PERMISSION_GRANTED || readVideo != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mediaPermissions, 111);
                return false;
            }
            return true;
        } else {
            write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (write != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                return false;
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            instance = null;
        }
    }

    /**
     * Shows the selection bar that holds delete, share and the more button.
     */
    public void showBottomBar() {
        binding.selectionBar.getRoot().setVisibility(View.VISIBLE);
    }

    public BottomNavigationView getNavigationBar() {
        return bottomNav;
    }

    /**
     * Hides the selection bar without touching any selection state.
     */
    public void hideBottomBar() {
        binding.selectionBar.getRoot().setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 444 is the trash request started in showDeleteDialog.
        if (requestCode == 444 && resultCode == RESULT_OK) {
            // The result is applied only when the gallery is the current tab.
            if (currentFragment instanceof GalleryFragment) {
                ((GalleryFragment) currentFragment).clearSelection();
                ((GalleryFragment) currentFragment).refreshList();
                if (VERSION.SDK_INT >= VERSION_CODES.R) {
                    viewModel.loadTrashPhotos(getApplicationContext());
                }
                // Favourites that are no longer in the reloaded media list were trashed.
                List<String> paths = new ArrayList<>();
                for (PhotoItem photo : viewModel.mediaList.getValue()) {
                    paths.add(photo.getPath());
                }
                if (VERSION.SDK_INT >= VERSION_CODES.N) {
                    // removeIf is a Java 8 default method available from API 24, hence the check;
                    // it edits the favourites list in place without posting a new value.
                    viewModel.favouritePhotos.getValue().removeIf(photo -> !paths.contains(photo.getPath()));
                }
            }
        }
        // 555 and 666 are the trash screen's delete and restore requests.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            viewModel.loadTrashPhotos(getApplicationContext());
            viewModel.loadFavouritePhotos();
        }
        if (requestCode == 666 && resultCode == RESULT_OK) {
            viewModel.loadTrashPhotos(getApplicationContext());
            viewModel.loadFavouritePhotos();
        }
    }

    /**
     * Hides the current tab, shows the chosen one and makes it primary navigation fragment in one
     * transaction, then records it as current; returning true keeps the chosen item checked.
     */
    private boolean onNavigationItemSelected(GalleryFragment galleryFragment, FavouriteFragment favouriteFragment, GeneralAlbumFragment generalAlbumFragment, MenuItem item) {
        if (item.getItemId() == PhotoIds.navGallery) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(galleryFragment).setPrimaryNavigationFragment(galleryFragment).commit();
            currentFragment = galleryFragment;
        } else if (item.getItemId() == PhotoIds.navFavourites) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(favouriteFragment).setPrimaryNavigationFragment(favouriteFragment).commit();
            currentFragment = favouriteFragment;
            // Favourites are reloaded only when the LiveData already holds a value.
            if (viewModel.favouritePhotos.getValue() != null) {
                viewModel.loadFavouritePhotos();
            }
        } else if (item.getItemId() == PhotoIds.navAlbums) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(generalAlbumFragment).setPrimaryNavigationFragment(generalAlbumFragment).commit();
            currentFragment = generalAlbumFragment;
        }
        return true;
    }

    /**
     * Builds a bottom-anchored confirmation dialog; confirming collects the items marked selected
     * in mediaList. On Android 11 and later they go to a MediaStore trash request whose system
     * confirmation returns with code 444; older versions delete through PhotoActionHelper and
     * refresh the gallery when it finishes.
     */
    final void showDeleteDialog() {
        Dialog deleteDialog = new Dialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        deleteDialog.setContentView(PhotoLayouts.dialogDelete);
        deleteDialog.getWindow().setGravity(Gravity.BOTTOM);
        deleteDialog.setCancelable(true);
        TextView cancel = deleteDialog.findViewById(PhotoIds.cancelDelete);
        TextView ok = deleteDialog.findViewById(PhotoIds.confirmDelete);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                deleteDialog.dismiss();
                if (VERSION.SDK_INT >= VERSION_CODES.R) {
                    List<Uri> uris = new ArrayList<>();
                    for (PhotoItem photoItem : viewModel.mediaList.getValue())
                        if (photoItem.isSelected())
                            uris.add(Uri.parse(photoItem.getUri()));
                    // With nothing selected no system request is started.
                    if (uris.size() == 0) return;
                    // true asks to move the items into trash rather than restore them.
                    PendingIntent pendingIntent = MediaStore.createTrashRequest(getContentResolver(), uris, true);
                    try {
                        startIntentSenderForResult(pendingIntent.getIntentSender(), 444, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    List<PhotoItem> slist = new ArrayList<PhotoItem>();
                    for (PhotoItem photoitem : viewModel.mediaList.getValue()) {
                        if (photoitem.isSelected()) {
                            slist.add(photoitem);
                        }
                    }

                    PhotoActionHelper.deleteItems(getApplicationContext(), slist, new PhotoActionHelper.Callback() {
                        // Reads currentFragment when the callback fires, so the refresh applies to
                        // the tab shown then, not when the dialog was opened.
                        private void refreshGallery(){
                            Fragment fragment = currentFragment;
                            if (fragment instanceof GalleryFragment) {
                                ((GalleryFragment) fragment).refreshList();
                            }
                        }
                        public void onFinished() {
                            // The refresh runs on the UI thread whichever thread calls onFinished.
                            runOnUiThread(this::refreshGallery);
                        }
                    });
                }
            }
        });

        deleteDialog.show();
    }

    private void postDeferredAction(final View view) {
        new Handler().post(new DeleteActionRunnable(this));
    }

    /**
     * Each selected path is wrapped in a content URI from this app's FileProvider and read access
     * is granted to the receiving app; with nothing selected the chooser still opens with an empty
     * stream list.
     */
    private void shareSelected(View view) {
        ArrayList<Uri> shareUriList = new ArrayList<Uri>();
        for (PhotoItem photoitem : viewModel.mediaList.getValue()) {
            if (photoitem.isSelected()) {
                shareUriList.add(FileProvider.getUriForFile(getApplicationContext(), packageName + ".provider", new File(photoitem.getPath())));
            }
        }
        Intent intentShareFile = new Intent();
        intentShareFile.setAction(Intent.ACTION_SEND_MULTIPLE);
        intentShareFile.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUriList);
        intentShareFile.setType("*/*");
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intentShareFile, null));
    }

    private void showOverflowMenu(View view) {
        showPopupMenu();
    }

    private void hideBanner() {
        findViewById(PhotoIds.banner).setVisibility(View.GONE);
    }

    /**
     * Called from the banner listener, which may run off the UI thread, so the view change is
     * forwarded to the UI thread.
     */
    public void hideBannerAsync() {
        runOnUiThread(this::hideBanner);
    }

    /**
     * The loading flag is raised before the loads start; trash is loaded only on Android 11 and
     * later.
     */
    public void refreshMedia() {
        if (checkMediaPermission()) {
            viewModel.setLoading(true);
            if (VERSION.SDK_INT >= VERSION_CODES.R) {
                viewModel.loadTrashPhotos(getApplicationContext());
            }
            viewModel.loadVideos();
            viewModel.loadImages();
            viewModel.loadAlbums();
        }
    }

    /**
     * The themed wrapper styles the popup, which is anchored to the selection bar's more button;
     * choosing the filter item opens PhotoFilterSheet.
     */
    public void showPopupMenu() {
        Context mContext = new ContextThemeWrapper(this, PhotoStyles.popupMenu);
        PopupMenu popupMenu = new PopupMenu(mContext, binding.selectionBar.moreButton);
        popupMenu.getMenuInflater().inflate(PhotoMenus.more, popupMenu.getMenu());
        PhotoItem currentItem;
        if (viewModel.mediaList.getValue() != null) {
            currentItem = viewModel.mediaList.getValue().get(ScreenUtil.DEFAULT);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == PhotoIds.filter) {
                    if (viewModel.mediaList.getValue().size() >= 0) {
                        PhotoFilterSheet photoFilterBottomSheet = new PhotoFilterSheet(getApplicationContext(), "");
                        photoFilterBottomSheet.show(getSupportFragmentManager(), "fvv");
                    }
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Stores the callback; Callback declares no methods.
     */
    public void setListener(Callback l) {
        this.listener = l;
    }

    /**
     * Counts the selected items and shows the count, a space and the PhotoStrings.selected text,
     * e.g. 3 of 10 selected gives "3 " followed by that text.
     */
    public void updateSelectionCount(List<PhotoItem> currentList) {
        int i = 0;
        for (PhotoItem mediaItem : currentList)
            if (mediaItem.isSelected()) i++;
        binding.selectionBar.selectedCount.setText(i + " " + this.getString(PhotoStrings.selected));
    }


    @Override
    public void onBackPressed() {
        // While the selection bar is shown, a press only closes it.
        if (binding.selectionBar.getRoot().getVisibility() == View.VISIBLE) {
            binding.selectionBar.getRoot().setVisibility(View.GONE);
            bottomNav.setVisibility(View.VISIBLE);
            return;
        }
        // Pending fragment transactions run first so the back press acts on the current primary
        // navigation fragment and back stack.
        getSupportFragmentManager().executePendingTransactions();
        super.onBackPressed();
    }

    /**
     * Empty type accepted by setListener.
     */
    public interface Callback {
    }
}
