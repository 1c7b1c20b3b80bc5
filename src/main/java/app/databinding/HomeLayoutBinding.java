/*
 * Gives typed, final references to the views of the home_layout resource, so callers avoid
 * repeated ID lookups. The two inflate overloads inflate that layout, optionally add it to a
 * parent, and pass its root to bind. bind can also be called on a view tree inflated elsewhere. It
 * looks up each child by resource ID in a fixed order, treats the root itself as an RLExt, and
 * only then calls the private constructor, which stores every reference. When a lookup returns
 * null, bind stops there and throws a NullPointerException naming that ID, so a binding is either
 * complete or never created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.benny.openlauncher.R;
import com.benny.openlauncher.al.AppLibrary;
import com.benny.openlauncher.theme.DesktopLine;
import com.benny.openlauncher.theme.ThemeBackground;
import com.benny.openlauncher.view.Desktop;
import com.benny.openlauncher.view.DockNew;
import com.benny.openlauncher.view.GroupPopupViewNew;
import com.benny.openlauncher.view.HomeRotation;
import com.benny.openlauncher.view.SlideMenuNew;
import com.benny.openlauncher.view.StatusBar;
import com.benny.openlauncher.widget.AppItemViewTiny;
import com.benny.openlauncher.widget.BlurView;
import com.benny.openlauncher.widget.BlurViewColor;
import com.benny.openlauncher.widget.HomeOptimizing;
import com.benny.openlauncher.widget.HomeRequestPermission;
import com.benny.openlauncher.widget.HomeWarningBlur;
import com.benny.openlauncher.widget.PagerIndicator;
import com.benny.openlauncher.widget.RLExt;
import com.benny.openlauncher.widget.SHApps;
import com.benny.openlauncher.widget.TutorialView;
import com.alnolor.base.ads.AdsNative;
import com.alnolor.base.view.EditTextExt;
import com.alnolor.base.view.ImageViewExt;
import com.alnolor.base.view.TextViewExt;

/**
 * Instances are created only through bind, because the constructor is private and both inflate
 * overloads end in bind. Every field is final, so one instance always describes the single view
 * tree it was bound to; a re-inflated layout needs a new binding. The fields are strong
 * references, so keeping a binding alive also keeps its whole view tree reachable.
 */
public final class HomeLayoutBinding {
    /**
     * Root of the bound tree, typed RLExt because bind casts the view it receives. getRoot returns
     * it. main1 holds the same object, since bind passes (RLExt) rootView for both.
     */
    private final RLExt rootView;

    /**
     * This field and the ones below are filled from the view that bind found under the matching
     * R.id. They are non-null on any constructed binding, because bind throws before construction
     * when a lookup returns null. Most names follow their ID. The exceptions are dockView1 to
     * dockView4, appDrawSearch and editText, and main1 is the root rather than a looked-up child.
     */
    public final AdsNative adsNative;
    public final AppItemViewTiny appItemTiny;
    public final AppLibrary appLibrary;
    public final FrameLayout frameLayout2;
    public final BlurViewColor blurColor;
    public final ConstraintLayout constraintLayout;
    public final Desktop desktop;
    public final PagerIndicator desktopIndicator;
    public final DesktopLine desktopLine;
    public final ImageViewExt dockCenter;
    public final BlurView dockColor;
    public final ImageViewExt dockEnd;
    public final DockNew dockNew;
    /**
     * Declared as plain View, so bind accepts any view class under the dockView_1 to dockView_4
     * IDs; code that needs a subtype must cast the reference itself.
     */
    public final View dockView1;
    public final View dockView2;
    public final View dockView3;
    public final View dockView4;
    public final FrameLayout frameLayout;
    public final GroupPopupViewNew groupPopup;
    public final LinearLayout groupPopupContent;
    public final ImageViewExt groupPopupIconOption;
    public final ImageViewExt groupPopupIconRemove;
    public final ImageViewExt groupPopupIconShare;
    public final ConstraintLayout groupPopupOption;
    public final ImageViewExt groupPopupRename;
    public final TextViewExt groupPopupSelect;
    public final HomeOptimizing homeOptimizing;
    public final HomeRequestPermission homeRequestPermission;
    public final HomeRotation homeRotation;
    public final HomeWarningBlur homeWarningBlur;
    public final ImageViewExt imageViewExt4;
    public final ImageViewExt iconHide;
    public final LinearLayout optionWidget;
    public final LinearLayout panel;
    public final ProgressBar progressBar;
    public final ImageViewExt titleAdd;
    public final TextViewExt titleAddWidget;
    public final ImageViewExt titlePermission;
    public final TextViewExt titlePermissionTxt;
    /**
     * Not found by ID: bind casts the root to RLExt and stores it here, so main1 is the same
     * object that getRoot returns.
     */
    public final RLExt main1;
    public final RelativeLayout main2;
    public final ImageViewExt main3;
    public final ImageViewExt main4;
    public final ImageViewExt main5;
    public final RelativeLayout main6;
    public final RelativeLayout main7;
    public final ImageViewExt menuFav;
    public final TextViewExt menuFavLabel;
    public final LinearLayout menuMethod;
    public final ImageViewExt menuMethodIcon;
    public final TextViewExt menuMethodLabel;
    public final ImageViewExt menuSearch;
    public final RecyclerView recyclerView;
    /**
     * Bound from R.id.searchAppDraw, not from an ID named after the field, so the layout entry to
     * look for when changing this view is searchAppDraw.
     */
    public final TextViewExt appDrawSearch;
    /**
     * Bound from R.id.searchBox; the field name does not follow that ID.
     */
    public final EditTextExt editText;
    /**
     * Plain View like the dock views, so any view class in the layout satisfies these lookups and
     * only the view's absence can make them fail.
     */
    public final View settingDivider1;
    public final View settingDivider2;
    public final ImageViewExt iconSettings;
    public final TextViewExt btnSettings;
    public final RelativeLayout btnDesktop;
    public final RelativeLayout btnDrawer;
    public final RelativeLayout btnAlphabetDrawer;
    public final ImageViewExt iconAlphabetDrawer;
    public final TextViewExt labelAlphabetDrawer;
    public final ImageViewExt iconIncognitoDrawer;
    public final TextViewExt labelIncognitoDrawer;
    public final ImageViewExt iconDesktop;
    public final ImageViewExt iconDrawer;
    public final LinearLayout modeDesktop;
    public final LinearLayout modeDrawer;
    public final RelativeLayout relativeLayout8;
    public final RelativeLayout relativeLayout9;
    public final TextViewExt textDesktop;
    public final TextViewExt textDrawer;
    public final SHApps appsView;
    public final SlideMenuNew slideMenu;
    public final StatusBar statusBar;
    public final NestedScrollView swipeOption;
    public final ThemeBackground themeBackground;
    public final TutorialView tutorialOverlay;
    public final TextViewExt txtSwipeColor;
    public final TextViewExt txtSwipeDesk;
    public final TextViewExt txtSwipeDrawer;
    public final TextViewExt txtSwipeMethod;

    /**
     * Only stores its arguments; it does no null or type checks of its own and relies on bind
     * having checked every lookup first. Many parameters share a type, such as ImageViewExt,
     * TextViewExt or RelativeLayout. Swapping two of them in bind's call still compiles but
     * silently binds the wrong views, so the argument list there must keep exactly this order.
     */
    private HomeLayoutBinding(RLExt rootView, AdsNative adsNative, AppItemViewTiny appItemTiny,
            AppLibrary appLibrary, FrameLayout frameLayout2, BlurViewColor blurColor,
            ConstraintLayout constraintLayout, Desktop desktop, PagerIndicator desktopIndicator,
            DesktopLine desktopLine, ImageViewExt dockCenter, BlurView dockColor, ImageViewExt dockEnd,
            DockNew dockNew, View dockView1, View dockView2, View dockView3, View dockView4,
            FrameLayout frameLayout, GroupPopupViewNew groupPopup, LinearLayout groupPopupContent,
            ImageViewExt groupPopupIconOption, ImageViewExt groupPopupIconRemove,
            ImageViewExt groupPopupIconShare, ConstraintLayout groupPopupOption,
            ImageViewExt groupPopupRename, TextViewExt groupPopupSelect, HomeOptimizing homeOptimizing,
            HomeRequestPermission homeRequestPermission, HomeRotation homeRotation,
            HomeWarningBlur homeWarningBlur, ImageViewExt imageViewExt4, ImageViewExt iconHide,
            LinearLayout optionWidget, LinearLayout panel, ProgressBar progressBar, ImageViewExt titleAdd,
            TextViewExt titleAddWidget, ImageViewExt titlePermission, TextViewExt titlePermissionTxt,
            RLExt main1, RelativeLayout main2, ImageViewExt main3, ImageViewExt main4, ImageViewExt main5,
            RelativeLayout main6, RelativeLayout main7, ImageViewExt menuFav, TextViewExt menuFavLabel,
            LinearLayout menuMethod, ImageViewExt menuMethodIcon, TextViewExt menuMethodLabel,
            ImageViewExt menuSearch, RecyclerView recyclerView, TextViewExt appDrawSearch,
            EditTextExt editText, View settingDivider1, View settingDivider2, ImageViewExt iconSettings,
            TextViewExt btnSettings, RelativeLayout btnDesktop, RelativeLayout btnDrawer,
            RelativeLayout btnAlphabetDrawer, ImageViewExt iconAlphabetDrawer,
            TextViewExt labelAlphabetDrawer, ImageViewExt iconIncognitoDrawer,
            TextViewExt labelIncognitoDrawer, ImageViewExt iconDesktop, ImageViewExt iconDrawer,
            LinearLayout modeDesktop, LinearLayout modeDrawer, RelativeLayout relativeLayout8,
            RelativeLayout relativeLayout9, TextViewExt textDesktop, TextViewExt textDrawer,
            SHApps appsView, SlideMenuNew slideMenu, StatusBar statusBar, NestedScrollView swipeOption,
            ThemeBackground themeBackground, TutorialView tutorialOverlay, TextViewExt txtSwipeColor,
            TextViewExt txtSwipeDesk, TextViewExt txtSwipeDrawer, TextViewExt txtSwipeMethod) {
        // Each field is written exactly once, here, and the final modifier keeps it from changing
        // afterwards, so the order of these assignments has no effect.
        this.rootView = rootView;
        this.adsNative = adsNative;
        this.appItemTiny = appItemTiny;
        this.appLibrary = appLibrary;
        this.frameLayout2 = frameLayout2;
        this.blurColor = blurColor;
        this.constraintLayout = constraintLayout;
        this.desktop = desktop;
        this.desktopIndicator = desktopIndicator;
        this.desktopLine = desktopLine;
        this.dockCenter = dockCenter;
        this.dockColor = dockColor;
        this.dockEnd = dockEnd;
        this.dockNew = dockNew;
        this.dockView1 = dockView1;
        this.dockView2 = dockView2;
        this.dockView3 = dockView3;
        this.dockView4 = dockView4;
        this.frameLayout = frameLayout;
        this.groupPopup = groupPopup;
        this.groupPopupContent = groupPopupContent;
        this.groupPopupIconOption = groupPopupIconOption;
        this.groupPopupIconRemove = groupPopupIconRemove;
        this.groupPopupIconShare = groupPopupIconShare;
        this.groupPopupOption = groupPopupOption;
        this.groupPopupRename = groupPopupRename;
        this.groupPopupSelect = groupPopupSelect;
        this.homeOptimizing = homeOptimizing;
        this.homeRequestPermission = homeRequestPermission;
        this.homeRotation = homeRotation;
        this.homeWarningBlur = homeWarningBlur;
        this.imageViewExt4 = imageViewExt4;
        this.iconHide = iconHide;
        this.optionWidget = optionWidget;
        this.panel = panel;
        this.progressBar = progressBar;
        this.titleAdd = titleAdd;
        this.titleAddWidget = titleAddWidget;
        this.titlePermission = titlePermission;
        this.titlePermissionTxt = titlePermissionTxt;
        // main1 receives the same object as rootView above, because bind passes the cast root for
        // both parameters.
        this.main1 = main1;
        this.main2 = main2;
        this.main3 = main3;
        this.main4 = main4;
        this.main5 = main5;
        this.main6 = main6;
        this.main7 = main7;
        this.menuFav = menuFav;
        this.menuFavLabel = menuFavLabel;
        this.menuMethod = menuMethod;
        this.menuMethodIcon = menuMethodIcon;
        this.menuMethodLabel = menuMethodLabel;
        this.menuSearch = menuSearch;
        this.recyclerView = recyclerView;
        this.appDrawSearch = appDrawSearch;
        this.editText = editText;
        this.settingDivider1 = settingDivider1;
        this.settingDivider2 = settingDivider2;
        this.iconSettings = iconSettings;
        this.btnSettings = btnSettings;
        this.btnDesktop = btnDesktop;
        this.btnDrawer = btnDrawer;
        this.btnAlphabetDrawer = btnAlphabetDrawer;
        this.iconAlphabetDrawer = iconAlphabetDrawer;
        this.labelAlphabetDrawer = labelAlphabetDrawer;
        this.iconIncognitoDrawer = iconIncognitoDrawer;
        this.labelIncognitoDrawer = labelIncognitoDrawer;
        this.iconDesktop = iconDesktop;
        this.iconDrawer = iconDrawer;
        this.modeDesktop = modeDesktop;
        this.modeDrawer = modeDrawer;
        this.relativeLayout8 = relativeLayout8;
        this.relativeLayout9 = relativeLayout9;
        this.textDesktop = textDesktop;
        this.textDrawer = textDrawer;
        this.appsView = appsView;
        this.slideMenu = slideMenu;
        this.statusBar = statusBar;
        this.swipeOption = swipeOption;
        this.themeBackground = themeBackground;
        this.tutorialOverlay = tutorialOverlay;
        this.txtSwipeColor = txtSwipeColor;
        this.txtSwipeDesk = txtSwipeDesk;
        this.txtSwipeDrawer = txtSwipeDrawer;
        this.txtSwipeMethod = txtSwipeMethod;
    }

    /**
     * Returns the view that was passed to bind, typed RLExt. When the binding comes from inflate,
     * this is the inflated root and not the parent, even when attachToParent was true.
     */
    public RLExt getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching. With no parent, LayoutInflater ignores the
     * layout_* attributes on the layout's root element, so the returned root has no LayoutParams
     * until it is added to a container. The null parent cannot reach addView because
     * attachToParent is false.
     */
    public static HomeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, or addView throws a
     * NullPointerException after the layout has already been inflated.
     */
    public static HomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, even when the caller wants attaching. With true,
        // LayoutInflater returns the parent instead of the inflated root, and bind would then
        // receive the wrong view. Passing parent still lets the inflater build LayoutParams for
        // the root from its layout_* attributes.
        View root = inflater.inflate(R.layout.home_layout, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps root pointing at the inflated view. For example, with parent
            // P and attachToParent true, P gains root as its last child and bind still gets root
            // itself.
            parent.addView(root);
        }
        // Runs after any attaching. If a required child is missing, bind's NullPointerException is
        // thrown while root is already a child of parent, and nothing here removes it again.
        return bind(root);
    }

    /**
     * Works on any view tree that has these IDs with compatible view classes, not only one made by
     * inflate. rootView must be an RLExt, but the cast comes only after the lookups that precede
     * main1 have all passed. A tree missing one of those fails with the missing-ID
     * NullPointerException rather than a ClassCastException. ViewBindings.findChildViewById
     * searches below rootView, so the root's own ID is not matched by any lookup.
     */
    public static HomeLayoutBinding bind(View rootView) {
        // Updated before every lookup, so when a break leaves the labeled block it still holds the
        // ID that just failed. The first statement inside the block assigns it, which also makes
        // it definitely assigned for the throw after the block.
        int id;
        // The first missing child view ends the lookup; its ID is reported below.
        missingId:
        {
            // findChildViewById is generic, so its result is cast to the declared local type at
            // this assignment. A view with this ID but an incompatible class throws
            // ClassCastException here instead of taking the missing-view path. Example: if no
            // adsNative view exists, the lookup returns null, the break runs with id still
            // R.id.adsNative, and that name appears in the exception message.
            id = R.id.adsNative;
            AdsNative adsNative = ViewBindings.findChildViewById(rootView, id);
            if (adsNative == null)
                break missingId;

            // Order matters only for error reporting. If both appItemTiny and dockEnd are missing,
            // only appItemTiny is named, because its check comes first and the break ends all
            // later lookups.
            id = R.id.appItemTiny;
            AppItemViewTiny appItemTiny = ViewBindings.findChildViewById(rootView, id);
            if (appItemTiny == null)
                break missingId;

            id = R.id.appLibrary;
            AppLibrary appLibrary = ViewBindings.findChildViewById(rootView, id);
            if (appLibrary == null)
                break missingId;

            id = R.id.frameLayout2;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null)
                break missingId;

            id = R.id.blurColor;
            BlurViewColor blurColor = ViewBindings.findChildViewById(rootView, id);
            if (blurColor == null)
                break missingId;

            id = R.id.constraintLayout;
            // The declared type is ConstraintLayout, so a subclass in the layout also passes the
            // cast, but an unrelated layout class under this ID throws ClassCastException.
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null)
                break missingId;

            id = R.id.desktop;
            Desktop desktop = ViewBindings.findChildViewById(rootView, id);
            if (desktop == null)
                break missingId;

            id = R.id.desktopIndicator;
            PagerIndicator desktopIndicator = ViewBindings.findChildViewById(rootView, id);
            if (desktopIndicator == null)
                break missingId;

            id = R.id.desktopLine;
            DesktopLine desktopLine = ViewBindings.findChildViewById(rootView, id);
            if (desktopLine == null)
                break missingId;

            id = R.id.dockCenter;
            ImageViewExt dockCenter = ViewBindings.findChildViewById(rootView, id);
            if (dockCenter == null)
                break missingId;

            id = R.id.dockColor;
            BlurView dockColor = ViewBindings.findChildViewById(rootView, id);
            if (dockColor == null)
                break missingId;

            id = R.id.dockEnd;
            ImageViewExt dockEnd = ViewBindings.findChildViewById(rootView, id);
            if (dockEnd == null)
                break missingId;

            id = R.id.dockNew;
            DockNew dockNew = ViewBindings.findChildViewById(rootView, id);
            if (dockNew == null)
                break missingId;

            // The resource ID is dockView_1, with an underscore, while the field drops it; the
            // next three dock lookups follow the same pattern.
            id = R.id.dockView_1;
            View dockView1 = ViewBindings.findChildViewById(rootView, id);
            if (dockView1 == null)
                break missingId;

            id = R.id.dockView_2;
            View dockView2 = ViewBindings.findChildViewById(rootView, id);
            if (dockView2 == null)
                break missingId;

            id = R.id.dockView_3;
            View dockView3 = ViewBindings.findChildViewById(rootView, id);
            if (dockView3 == null)
                break missingId;

            id = R.id.dockView_4;
            View dockView4 = ViewBindings.findChildViewById(rootView, id);
            if (dockView4 == null)
                break missingId;

            // frameLayout and frameLayout2 are separate IDs. If one ID occurs more than once in
            // the tree, the lookup binds the first match found while walking rootView's children
            // in index order.
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null)
                break missingId;

            id = R.id.groupPopup;
            GroupPopupViewNew groupPopup = ViewBindings.findChildViewById(rootView, id);
            if (groupPopup == null)
                break missingId;

            id = R.id.groupPopupContent;
            LinearLayout groupPopupContent = ViewBindings.findChildViewById(rootView, id);
            if (groupPopupContent == null)
                break missingId;

            id = R.id.groupPopupIconOption;
            ImageViewExt groupPopupIconOption = ViewBindings.findChildViewById(rootView, id);
            if (groupPopupIconOption == null)
                break missingId;

            id = R.id.groupPopupIconRemove;
            ImageViewExt groupPopupIconRemove = ViewBindings.findChildViewById(rootView, id);
            if (groupPopupIconRemove == null)
                break missingId;

            id = R.id.groupPopupIconShare;
            ImageViewExt groupPopupIconShare = ViewBindings.findChildViewById(rootView, id);
            if (groupPopupIconShare == null)
                break missingId;

            id = R.id.groupPopupOption;
            ConstraintLayout groupPopupOption = ViewBindings.findChildViewById(rootView, id);
            if (groupPopupOption == null)
                break missingId;

            id = R.id.groupPopupRename;
            ImageViewExt groupPopupRename = ViewBindings.findChildViewById(rootView, id);
            if (groupPopupRename == null)
                break missingId;

            id = R.id.groupPopupSelect;
            TextViewExt groupPopupSelect = ViewBindings.findChildViewById(rootView, id);
            if (groupPopupSelect == null)
                break missingId;

            id = R.id.homeOptimizing;
            HomeOptimizing homeOptimizing = ViewBindings.findChildViewById(rootView, id);
            if (homeOptimizing == null)
                break missingId;

            id = R.id.homeRequestPermission;
            HomeRequestPermission homeRequestPermission = ViewBindings.findChildViewById(rootView, id);
            if (homeRequestPermission == null)
                break missingId;

            id = R.id.homeRotation;
            HomeRotation homeRotation = ViewBindings.findChildViewById(rootView, id);
            if (homeRotation == null)
                break missingId;

            id = R.id.homeWarningBlur;
            HomeWarningBlur homeWarningBlur = ViewBindings.findChildViewById(rootView, id);
            if (homeWarningBlur == null)
                break missingId;

            id = R.id.imageViewExt4;
            ImageViewExt imageViewExt4 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewExt4 == null)
                break missingId;

            id = R.id.iconHide;
            ImageViewExt iconHide = ViewBindings.findChildViewById(rootView, id);
            if (iconHide == null)
                break missingId;

            id = R.id.optionWidget;
            LinearLayout optionWidget = ViewBindings.findChildViewById(rootView, id);
            if (optionWidget == null)
                break missingId;

            id = R.id.panel;
            LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null)
                break missingId;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null)
                break missingId;

            id = R.id.titleAdd;
            ImageViewExt titleAdd = ViewBindings.findChildViewById(rootView, id);
            if (titleAdd == null)
                break missingId;

            id = R.id.titleAddWidget;
            TextViewExt titleAddWidget = ViewBindings.findChildViewById(rootView, id);
            if (titleAddWidget == null)
                break missingId;

            id = R.id.titlePermission;
            ImageViewExt titlePermission = ViewBindings.findChildViewById(rootView, id);
            if (titlePermission == null)
                break missingId;

            // Last lookup before the root cast; every check up to here must pass for main1 to be
            // reached.
            id = R.id.titlePermissionTxt;
            TextViewExt titlePermissionTxt = ViewBindings.findChildViewById(rootView, id);
            if (titlePermissionTxt == null)
                break missingId;

            // The root is not looked up: it is cast to RLExt and reused as main1. A root of
            // another class throws ClassCastException here, but only after every lookup above has
            // found its view.
            RLExt main1 = (RLExt) rootView;

            // Lookups resume after the root cast and follow the same null check and break rule
            // through the final one.
            id = R.id.main2;
            RelativeLayout main2 = ViewBindings.findChildViewById(rootView, id);
            if (main2 == null)
                break missingId;

            id = R.id.main3;
            ImageViewExt main3 = ViewBindings.findChildViewById(rootView, id);
            if (main3 == null)
                break missingId;

            id = R.id.main4;
            ImageViewExt main4 = ViewBindings.findChildViewById(rootView, id);
            if (main4 == null)
                break missingId;

            id = R.id.main5;
            ImageViewExt main5 = ViewBindings.findChildViewById(rootView, id);
            if (main5 == null)
                break missingId;

            id = R.id.main6;
            RelativeLayout main6 = ViewBindings.findChildViewById(rootView, id);
            if (main6 == null)
                break missingId;

            id = R.id.main7;
            RelativeLayout main7 = ViewBindings.findChildViewById(rootView, id);
            if (main7 == null)
                break missingId;

            id = R.id.menuFav;
            ImageViewExt menuFav = ViewBindings.findChildViewById(rootView, id);
            if (menuFav == null)
                break missingId;

            id = R.id.menuFavLabel;
            TextViewExt menuFavLabel = ViewBindings.findChildViewById(rootView, id);
            if (menuFavLabel == null)
                break missingId;

            id = R.id.menuMethod;
            LinearLayout menuMethod = ViewBindings.findChildViewById(rootView, id);
            if (menuMethod == null)
                break missingId;

            id = R.id.menuMethodIcon;
            ImageViewExt menuMethodIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuMethodIcon == null)
                break missingId;

            id = R.id.menuMethodLabel;
            TextViewExt menuMethodLabel = ViewBindings.findChildViewById(rootView, id);
            if (menuMethodLabel == null)
                break missingId;

            id = R.id.menuSearch;
            ImageViewExt menuSearch = ViewBindings.findChildViewById(rootView, id);
            if (menuSearch == null)
                break missingId;

            id = R.id.recyclerView;
            // The binding only captures this RecyclerView. It sets no adapter or layout manager,
            // and the list shows no items until those are attached elsewhere.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null)
                break missingId;

            // Field and ID differ here: the ID searchAppDraw fills appDrawSearch. A renamed ID in
            // the layout must be changed on this line, not in the field.
            id = R.id.searchAppDraw;
            TextViewExt appDrawSearch = ViewBindings.findChildViewById(rootView, id);
            if (appDrawSearch == null)
                break missingId;

            // searchBox fills editText. Its declared type is EditTextExt, so the view under that
            // ID must be that class or a subclass to pass the cast.
            id = R.id.searchBox;
            EditTextExt editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null)
                break missingId;

            id = R.id.settingDivider1;
            View settingDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (settingDivider1 == null)
                break missingId;

            id = R.id.settingDivider2;
            View settingDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (settingDivider2 == null)
                break missingId;

            id = R.id.iconSettings;
            ImageViewExt iconSettings = ViewBindings.findChildViewById(rootView, id);
            if (iconSettings == null)
                break missingId;

            id = R.id.btnSettings;
            TextViewExt btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null)
                break missingId;

            // btnDesktop, btnDrawer and btnAlphabetDrawer are declared as RelativeLayout, so any
            // subclass under these IDs passes, while another layout class throws
            // ClassCastException.
            id = R.id.btnDesktop;
            RelativeLayout btnDesktop = ViewBindings.findChildViewById(rootView, id);
            if (btnDesktop == null)
                break missingId;

            id = R.id.btnDrawer;
            RelativeLayout btnDrawer = ViewBindings.findChildViewById(rootView, id);
            if (btnDrawer == null)
                break missingId;

            id = R.id.btnAlphabetDrawer;
            RelativeLayout btnAlphabetDrawer = ViewBindings.findChildViewById(rootView, id);
            if (btnAlphabetDrawer == null)
                break missingId;

            id = R.id.iconAlphabetDrawer;
            ImageViewExt iconAlphabetDrawer = ViewBindings.findChildViewById(rootView, id);
            if (iconAlphabetDrawer == null)
                break missingId;

            id = R.id.labelAlphabetDrawer;
            TextViewExt labelAlphabetDrawer = ViewBindings.findChildViewById(rootView, id);
            if (labelAlphabetDrawer == null)
                break missingId;

            id = R.id.iconIncognitoDrawer;
            ImageViewExt iconIncognitoDrawer = ViewBindings.findChildViewById(rootView, id);
            if (iconIncognitoDrawer == null)
                break missingId;

            id = R.id.labelIncognitoDrawer;
            TextViewExt labelIncognitoDrawer = ViewBindings.findChildViewById(rootView, id);
            if (labelIncognitoDrawer == null)
                break missingId;

            id = R.id.iconDesktop;
            ImageViewExt iconDesktop = ViewBindings.findChildViewById(rootView, id);
            if (iconDesktop == null)
                break missingId;

            id = R.id.iconDrawer;
            ImageViewExt iconDrawer = ViewBindings.findChildViewById(rootView, id);
            if (iconDrawer == null)
                break missingId;

            id = R.id.modeDesktop;
            LinearLayout modeDesktop = ViewBindings.findChildViewById(rootView, id);
            if (modeDesktop == null)
                break missingId;

            id = R.id.modeDrawer;
            LinearLayout modeDrawer = ViewBindings.findChildViewById(rootView, id);
            if (modeDrawer == null)
                break missingId;

            id = R.id.relativeLayout8;
            RelativeLayout relativeLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout8 == null)
                break missingId;

            id = R.id.relativeLayout9;
            RelativeLayout relativeLayout9 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout9 == null)
                break missingId;

            id = R.id.textDesktop;
            TextViewExt textDesktop = ViewBindings.findChildViewById(rootView, id);
            if (textDesktop == null)
                break missingId;

            id = R.id.textDrawer;
            TextViewExt textDrawer = ViewBindings.findChildViewById(rootView, id);
            if (textDrawer == null)
                break missingId;

            // Finding appsView only captures the reference. Like every lookup in this method, it
            // changes nothing about the view's visibility or state.
            id = R.id.appsView;
            SHApps appsView = ViewBindings.findChildViewById(rootView, id);
            if (appsView == null)
                break missingId;

            id = R.id.slideMenu;
            SlideMenuNew slideMenu = ViewBindings.findChildViewById(rootView, id);
            if (slideMenu == null)
                break missingId;

            id = R.id.statusBar;
            StatusBar statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null)
                break missingId;

            id = R.id.swipeOption;
            NestedScrollView swipeOption = ViewBindings.findChildViewById(rootView, id);
            if (swipeOption == null)
                break missingId;

            id = R.id.themeBackground;
            ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
            if (themeBackground == null)
                break missingId;

            id = R.id.tutorialOverlay;
            TutorialView tutorialOverlay = ViewBindings.findChildViewById(rootView, id);
            if (tutorialOverlay == null)
                break missingId;

            id = R.id.txtSwipeColor;
            TextViewExt txtSwipeColor = ViewBindings.findChildViewById(rootView, id);
            if (txtSwipeColor == null)
                break missingId;

            id = R.id.txtSwipeDesk;
            TextViewExt txtSwipeDesk = ViewBindings.findChildViewById(rootView, id);
            if (txtSwipeDesk == null)
                break missingId;

            id = R.id.txtSwipeDrawer;
            TextViewExt txtSwipeDrawer = ViewBindings.findChildViewById(rootView, id);
            if (txtSwipeDrawer == null)
                break missingId;

            // Final lookup. Reaching the constructor call below means every local is non-null and
            // has the declared type.
            id = R.id.txtSwipeMethod;
            TextViewExt txtSwipeMethod = ViewBindings.findChildViewById(rootView, id);
            if (txtSwipeMethod == null)
                break missingId;

            // The root is cast again for the rootView parameter, so it and main1 are the same
            // object. Arguments must follow the constructor's parameter order exactly, because the
            // compiler only catches mismatches between different types.
            return new HomeLayoutBinding((RLExt) rootView,
                adsNative,
                appItemTiny,
                appLibrary,
                frameLayout2,
                blurColor,
                constraintLayout,
                desktop,
                desktopIndicator,
                desktopLine,
                dockCenter,
                dockColor,
                dockEnd,
                dockNew,
                dockView1,
                dockView2,
                dockView3,
                dockView4,
                frameLayout,
                groupPopup,
                groupPopupContent,
                groupPopupIconOption,
                groupPopupIconRemove,
                groupPopupIconShare,
                groupPopupOption,
                groupPopupRename,
                groupPopupSelect,
                homeOptimizing,
                homeRequestPermission,
                homeRotation,
                homeWarningBlur,
                imageViewExt4,
                iconHide,
                optionWidget,
                panel,
                progressBar,
                titleAdd,
                titleAddWidget,
                titlePermission,
                titlePermissionTxt,
                main1,
                main2,
                main3,
                main4,
                main5,
                main6,
                main7,
                menuFav,
                menuFavLabel,
                menuMethod,
                menuMethodIcon,
                menuMethodLabel,
                menuSearch,
                recyclerView,
                appDrawSearch,
                editText,
                settingDivider1,
                settingDivider2,
                iconSettings,
                btnSettings,
                btnDesktop,
                btnDrawer,
                btnAlphabetDrawer,
                iconAlphabetDrawer,
                labelAlphabetDrawer,
                iconIncognitoDrawer,
                labelIncognitoDrawer,
                iconDesktop,
                iconDrawer,
                modeDesktop,
                modeDrawer,
                relativeLayout8,
                relativeLayout9,
                textDesktop,
                textDrawer,
                appsView,
                slideMenu,
                statusBar,
                swipeOption,
                themeBackground,
                tutorialOverlay,
                txtSwipeColor,
                txtSwipeDesk,
                txtSwipeDrawer,
                txtSwipeMethod);
        }
        // Reached only through a break from the labeled block, since the block's last statement
        // returns. getResourceName turns id into a name of the form package:type/entry, so a
        // missing dockEnd gives a message ending in id/dockEnd. If the ID cannot be resolved in
        // rootView's resources, getResourceName throws Resources.NotFoundException instead. Every
        // missing view raises the same NullPointerException type, so only the message tells which
        // view failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
