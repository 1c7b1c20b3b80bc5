/*
 * Binds the lock_screen layout's views to typed fields. inflate builds the tree and passes its
 * root to bind, which looks each view up by id in a fixed order and builds the binding only when
 * all are found; the first missing id ends the search with a NullPointerException naming that
 * resource. The root itself must be a FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.benny.openlauncher.R;
import com.benny.openlauncher.widget.PagerIndicator;
import com.benny.openlauncher.widget.TopNotificationsView;
import com.benny.openlauncher.widget.TutorialView;

/**
 * Direct references to the views of one inflated lock_screen tree. After bind returns, every field
 * is non-null, because any missing view stops construction.
 */
public final class LockScreenBinding {
    /**
     * The inflated tree's root; kept private so only getRoot exposes it.
     */
    private final FrameLayout rootView;
    /**
     * Fields are final and set once by the constructor; views are never looked up again, so the
     * binding stays tied to the tree it was built from.
     */
    public final RelativeLayout mainContent;
    public final FrameLayout customizePanel;
    public final LinearLayout bottomSheet;
    public final View swipeArea;
    public final RecyclerView notificationList;
    public final ImageView flashlightButton;
    public final ImageView cameraButton;
    public final TopNotificationsView topNotifications;
    public final TextView homeButton;
    public final TextView permissionPrompt;
    public final ViewPager wallpaperPager;
    public final PagerIndicator pagerIndicator;
    public final TextView operatorText;
    public final View wallpaperBlurView;
    public final ImageView backgroundImage;
    public final ImageView signalIcon;
    public final ImageView batteryIcon;
    public final TextView batteryText;
    public final ImageView alertIcon;
    public final ImageView dndIcon;
    public final TutorialView tutorialView;
    public final TextView addWallpaperButton;
    public final TextView customizeButton;
    public final TextView sheetCancelButton;
    public final TextView sheetLayoutButton;
    public final TextView sheetWallpaperButton;
    public final TextView panelHeader;

    /**
     * Private: instances come only from bind, which has already null-checked every view argument
     * except the root.
     */
    private LockScreenBinding(FrameLayout rootView,
            RelativeLayout mainContent,
            FrameLayout customizePanel,
            LinearLayout bottomSheet,
            View swipeArea,
            RecyclerView notificationList,
            ImageView flashlightButton,
            ImageView cameraButton,
            TopNotificationsView topNotifications,
            TextView homeButton,
            TextView permissionPrompt,
            ViewPager wallpaperPager,
            PagerIndicator pagerIndicator,
            TextView operatorText,
            View wallpaperBlurView,
            ImageView backgroundImage,
            ImageView signalIcon,
            ImageView batteryIcon,
            TextView batteryText,
            ImageView alertIcon,
            ImageView dndIcon,
            TutorialView tutorialView,
            TextView addWallpaperButton,
            TextView customizeButton,
            TextView sheetCancelButton,
            TextView sheetLayoutButton,
            TextView sheetWallpaperButton,
            TextView panelHeader) {
        this.rootView = rootView;
        this.mainContent = mainContent;
        this.customizePanel = customizePanel;
        this.bottomSheet = bottomSheet;
        this.swipeArea = swipeArea;
        this.notificationList = notificationList;
        this.flashlightButton = flashlightButton;
        this.cameraButton = cameraButton;
        this.topNotifications = topNotifications;
        this.homeButton = homeButton;
        this.permissionPrompt = permissionPrompt;
        this.wallpaperPager = wallpaperPager;
        this.pagerIndicator = pagerIndicator;
        this.operatorText = operatorText;
        this.wallpaperBlurView = wallpaperBlurView;
        this.backgroundImage = backgroundImage;
        this.signalIcon = signalIcon;
        this.batteryIcon = batteryIcon;
        this.batteryText = batteryText;
        this.alertIcon = alertIcon;
        this.dndIcon = dndIcon;
        this.tutorialView = tutorialView;
        this.addWallpaperButton = addWallpaperButton;
        this.customizeButton = customizeButton;
        this.sheetCancelButton = sheetCancelButton;
        this.sheetLayoutButton = sheetLayoutButton;
        this.sheetWallpaperButton = sheetWallpaperButton;
        this.panelHeader = panelHeader;
    }

    /**
     * Returns the same view that bind received, cast to FrameLayout.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes produce no layout params and the
     * tree is not attached.
     */
    public static LockScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required when attachToParent is true, because addView is called on it.
     */
    public static LockScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params generated from it, but attaching is
        // left false and done by addView below, so the returned root is always the layout's own
        // root and not the parent.
        View root = inflater.inflate(R.layout.lock_screen, parent, false);
        // Attached only on request, after inflation, following the caller's flag.
        if (attachToParent) {
            parent.addView(root);
        }
        // Bind works the same whether or not the tree was attached.
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere, as long as it holds every id below and its root is
     * a FrameLayout; otherwise the cast or the missing-view throw ends the call.
     */
    public static LockScreenBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        // Any break leaves the labelled block and falls through to the throw at its end; reaching
        // the return means every view was found.
        missingId:
        {
            id = R.id.mainContent;
            // findChildViewById searches the root's children and their subtrees, so a view is
            // found at any depth but the root itself never matches.
            RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null)
                break missingId;

            id = R.id.customizePanel;
            FrameLayout customizePanel = ViewBindings.findChildViewById(rootView, id);
            if (customizePanel == null)
                break missingId;

            id = R.id.bottomSheet;
            LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null)
                break missingId;

            id = R.id.swipeArea;
            // Declared as plain View, so any view class carrying this id is accepted.
            View swipeArea = ViewBindings.findChildViewById(rootView, id);
            if (swipeArea == null)
                break missingId;

            id = R.id.notificationList;
            RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
            if (notificationList == null)
                break missingId;

            id = R.id.flashlightButton;
            ImageView flashlightButton = ViewBindings.findChildViewById(rootView, id);
            if (flashlightButton == null)
                break missingId;

            id = R.id.cameraButton;
            ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraButton == null)
                break missingId;

            id = R.id.topNotifications;
            // Typed lookups cast on assignment: a view with the right id but another class throws
            // ClassCastException rather than the missing-view message.
            TopNotificationsView topNotifications = ViewBindings.findChildViewById(rootView, id);
            if (topNotifications == null)
                break missingId;

            id = R.id.homeButton;
            TextView homeButton = ViewBindings.findChildViewById(rootView, id);
            if (homeButton == null)
                break missingId;

            id = R.id.permissionPrompt;
            TextView permissionPrompt = ViewBindings.findChildViewById(rootView, id);
            if (permissionPrompt == null)
                break missingId;

            id = R.id.wallpaperPager;
            // Lookups run in field order, so when several ids are absent only the first in this
            // sequence is reported.
            ViewPager wallpaperPager = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperPager == null)
                break missingId;

            id = R.id.pagerIndicator;
            PagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null)
                break missingId;

            id = R.id.operatorText;
            TextView operatorText = ViewBindings.findChildViewById(rootView, id);
            if (operatorText == null)
                break missingId;

            id = R.id.wallpaperBlurView;
            // Another plain View lookup, accepting any class under this id.
            View wallpaperBlurView = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperBlurView == null)
                break missingId;

            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null)
                break missingId;

            id = R.id.signalIcon;
            ImageView signalIcon = ViewBindings.findChildViewById(rootView, id);
            if (signalIcon == null)
                break missingId;

            id = R.id.batteryIcon;
            ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
            if (batteryIcon == null)
                break missingId;

            id = R.id.batteryText;
            TextView batteryText = ViewBindings.findChildViewById(rootView, id);
            if (batteryText == null)
                break missingId;

            id = R.id.alertIcon;
            ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
            if (alertIcon == null)
                break missingId;

            id = R.id.dndIcon;
            ImageView dndIcon = ViewBindings.findChildViewById(rootView, id);
            if (dndIcon == null)
                break missingId;

            id = R.id.tutorialView;
            // A custom widget class; the view with this id in lock_screen must be of that class.
            TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
            if (tutorialView == null)
                break missingId;

            id = R.id.addWallpaperButton;
            TextView addWallpaperButton = ViewBindings.findChildViewById(rootView, id);
            if (addWallpaperButton == null)
                break missingId;

            id = R.id.customizeButton;
            TextView customizeButton = ViewBindings.findChildViewById(rootView, id);
            if (customizeButton == null)
                break missingId;

            id = R.id.sheetCancelButton;
            TextView sheetCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (sheetCancelButton == null)
                break missingId;

            id = R.id.sheetLayoutButton;
            TextView sheetLayoutButton = ViewBindings.findChildViewById(rootView, id);
            if (sheetLayoutButton == null)
                break missingId;

            id = R.id.sheetWallpaperButton;
            TextView sheetWallpaperButton = ViewBindings.findChildViewById(rootView, id);
            if (sheetWallpaperButton == null)
                break missingId;

            // The last lookup; once it passes, all 27 child views are known to be non-null.
            id = R.id.panelHeader;
            TextView panelHeader = ViewBindings.findChildViewById(rootView, id);
            if (panelHeader == null)
                break missingId;

            // The root is cast only here, after every lookup, so a root that is not a FrameLayout
            // fails with ClassCastException.
            return new LockScreenBinding((FrameLayout) rootView,
                    mainContent,
                    customizePanel,
                    bottomSheet,
                    swipeArea,
                    notificationList,
                    flashlightButton,
                    cameraButton,
                    topNotifications,
                    homeButton,
                    permissionPrompt,
                    wallpaperPager,
                    pagerIndicator,
                    operatorText,
                    wallpaperBlurView,
                    backgroundImage,
                    signalIcon,
                    batteryIcon,
                    batteryText,
                    alertIcon,
                    dndIcon,
                    tutorialView,
                    addWallpaperButton,
                    customizeButton,
                    sheetCancelButton,
                    sheetLayoutButton,
                    sheetWallpaperButton,
                    panelHeader);
        }
        // getResourceName turns the numeric id into its full resource name (package:type/entry) so
        // the message says which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
