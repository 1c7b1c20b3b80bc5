/*
 * Runs a full-screen lock screen overlay that shows notifications, status icons, a blurred
 * wallpaper and flashlight and camera shortcuts. showPanel re-adds the view to the window manager
 * while it is invisible, then onHideComplete parks it one long screen side above the top, starts
 * the wallpaper, blur and signal updates, and leaves it GONE. setPanelVisible(true) slides it down
 * to zero and loads notifications, and setPanelVisible(false) slides it back up and gives control
 * back to the home screen. Notifications are read from the notification service on a background
 * executor and posted back to the UI thread into the list adapter and the top strip. The static
 * blurBitmap is built off the UI thread and read on every pre-draw to refresh the blur views.
 * dispatchTouchEvent handles the pull gestures on the list and the long-press timer for the
 * customize panel, while handleSwipe drags the whole view up to dismiss it.
 */
package app.lockscreen;

import app.adapter.NotificationAdapter;
import app.adapter.NotificationListener;
import app.adapter.WallpaperAdapter;

import app.animator.FadeItemAnimator;
import app.animator.SlideInItemAnimator;

import app.appmanager.IconSaver;
import app.appmanager.LayoutHelper;
import app.appmanager.NotificationAccess;
import app.appmanager.PrefsManager;
import app.appmanager.FlashlightListener;
import app.appmanager.FlashlightToggle;
import app.appmanager.SpacingDecoration;
import app.appmanager.SwipeCallback;

import app.core.BaseApplication;

import app.databinding.LockScreenBinding;

import app.home.HomeRefresher;

import app.listener.LockScreenExtListener;
import app.listener.PageChangeListener;
import app.listener.TutorialListener;

import app.util.BackgroundExecutor;
import app.util.Dimens;
import app.util.Logger;

import app.window.WindowHelper;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.activity.Home;
import com.benny.openlauncher.activity.settings.SettingsLSWallpaper;
import com.benny.openlauncher.model.SbnExtNew;
import com.benny.openlauncher.model.WallpaperDBItem;
import com.benny.openlauncher.service.NotificationServiceCustom;
import com.benny.openlauncher.service.OverlayService;
import com.benny.openlauncher.theme.IconPackManager;
import com.benny.openlauncher.util.WrapContentLinearLayoutManager;
import com.benny.openlauncher.widget.BlurViewNotification;

import java.util.ArrayList;
import java.util.Iterator;

public class LockScreenView extends FrameLayout {

    /**
     * Blurred quarter-size copy of the wallpaper. computeBlurredBackground writes it on a
     * background thread, and the pre-draw listener and setBlurredBackground read it. Because it is
     * static, every instance of this view shares it, and it stays null until the first blur
     * succeeds.
     */
    private static Bitmap blurBitmap;
    private WindowManager windowManager;
    /**
     * Package-private so that LongPressRunnable and TutorialAnimListener can reach the customize
     * panel, the wallpaper pager, the bottom sheet and the tutorial view.
     */
    LockScreenBinding binding;
    public NotificationAdapter notificationAdapter = null;
    /**
     * Raw screen coordinates of the last ACTION_DOWN seen by dispatchTouchEvent, reset to 0 on up
     * or cancel. ACTION_MOVE treats a touchDownY of 0 as no recorded down and replaces it with the
     * current Y.
     */
    private float touchDownX;
    private float touchDownY = 0;
    /**
     * Set once a pull gesture fires, so the same finger-down cannot reset or expand the
     * notifications a second time. Cleared on up or cancel.
     */
    private boolean dragTriggered = false;
    /**
     * Opens the customize panel. Posted on down only while the top strip is visible, and cancelled
     * by a move of 36 px or more, by up or cancel, and by any touch on the flashlight or camera
     * button.
     */
    private Runnable longPressRunnable = new LongPressRunnable(this);
    /**
     * Shared by the flashlight and camera buttons. It holds the animator of whichever button was
     * pressed last, so that the matching up or cancel can stop it and shrink the button back.
     */
    private ViewPropertyAnimator touchAnimator;
    WallpaperAdapter wallpaperAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    private float swipeStartY;
    /**
     * Cleared while handleSwipe drags the view so the pre-draw listener skips blur refreshes.
     * setPanelVisible(false) sets it back to true.
     */
    private boolean blurEnabled = true;
    /**
     * Runs before every frame. While blur is enabled, the view is shown and a blur bitmap exists,
     * each blur view found in the list rows and the top strip is refreshed with it.
     */
    private final ViewTreeObserver.OnPreDrawListener blurPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (LockScreenView.this.blurEnabled && LockScreenView.this.isShown()) {
                if (blurBitmap != null) {
                    Iterator<BlurViewNotification> it = LockScreenView.this.getListBlur().iterator();
                    while (it.hasNext()) {
                        it.next().refreshBlur(true, blurBitmap);
                    }
                }
            }
            // Returning true lets the frame draw; false would cancel it.
            return true;
        }
    };

    /**
     * All setup happens in setupViews. The other methods rely on the binding, adapters and layout
     * manager it creates.
     */
    public LockScreenView(Context context) {
        super(context);
        setupViews();
    }

    /**
     * Posts postHideSystemUi, which posts hideSystemUi again, so the flags are applied two
     * message-queue turns later rather than inside the system callback that triggered this.
     */
    private void scheduleHideSystemUi() {
        post(() -> postHideSystemUi());
    }

    /**
     * Undoes showLongClickPanel by animating mainContent back to full scale and opacity and fading
     * the customize panel out to GONE. When hidePanel is true, the whole lock screen also slides
     * away once the restore ends.
     */
    private void animateCardsIn(boolean hidePanel) {
        binding.mainContent.animate().scaleX(1f).scaleY(1f).translationY(0).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (hidePanel) {
                    setPanelVisible(false);
                }
            }
        }).start();

        // The panel is set GONE only after its fade ends, because dispatchTouchEvent and run()
        // check its visibility to decide whether customize mode is active.
        binding.customizePanel.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.customizePanel.setVisibility(GONE);
            }
        }).start();
    } //end animateCardsIn()

    /**
     * Slides the bottom sheet down by its own height, then sets it GONE. With showCards true it
     * then calls animateCardsIn(true), so leaving through a settings button also dismisses the
     * lock screen; with false the customize panel stays.
     */
    final void animateButtonsOut(final boolean showCards) {
        binding.bottomSheet.animate().translationY(binding.bottomSheet.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.bottomSheet.setVisibility(GONE);
                if (showCards) {
                    animateCardsIn(showCards);
                }
            }
        }).start();
    }

    private void setupPlaceholder() {
    }

    /**
     * The swipe area sends its touches to handleSwipe, the same handler onTouchEvent uses, so
     * dragging it moves the whole lock screen.
     */
    private void setupPanelTouch() {
        binding.swipeArea.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                return handleSwipe(event);
            }
        });
    }

    /**
     * Swaps the notification list between a slide-in and a fade item animator. Slide-in uses twice
     * the adapter's base duration for adds. Fade uses the base duration for all four, while the
     * fade animator first set in setupViews uses twice the base for adds.
     */
    private void updateItemAnimator(boolean slideIn) {
        if (slideIn) {
            // Returns early if the wanted animator type is already installed, so an animation that
            // is running is not replaced.
            if (binding.notificationList.getItemAnimator() instanceof SlideInItemAnimator) return;
            binding.notificationList.setItemAnimator(new SlideInItemAnimator());
            binding.notificationList.getItemAnimator().setAddDuration(NotificationAdapter.animDuration * 2);
            binding.notificationList.getItemAnimator().setRemoveDuration(NotificationAdapter.animDuration);
            binding.notificationList.getItemAnimator().setMoveDuration(NotificationAdapter.animDuration);
            binding.notificationList.getItemAnimator().setChangeDuration(NotificationAdapter.animDuration);
        } else {
            if (binding.notificationList.getItemAnimator() instanceof FadeItemAnimator) return;
            binding.notificationList.setItemAnimator(new FadeItemAnimator());
            binding.notificationList.getItemAnimator().setAddDuration(NotificationAdapter.animDuration);
            binding.notificationList.getItemAnimator().setRemoveDuration(NotificationAdapter.animDuration);
            binding.notificationList.getItemAnimator().setMoveDuration(NotificationAdapter.animDuration);
            binding.notificationList.getItemAnimator().setChangeDuration(NotificationAdapter.animDuration);
        }
    } //end updateItemAnimator()

    /**
     * Inflates the layout into this FrameLayout and builds the notification and wallpaper
     * adapters, the button and gesture handlers, and the overlay window parameters. It runs once,
     * from the constructor.
     */
    private void setupViews() {
        // removeFromWindow sets this field to null after removing the view and fetches it again
        // only on its own next call; showPanel uses it as it is.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        binding = LockScreenBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With a custom icon pack, the two shortcut images come from the theme config instead of
        // the layout.
        if (IconPackManager.get().customIconPack()) {
            binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.d_ls_flashlight_on));
            binding.cameraButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.d_ls_camera));
        }

        // Treats screens whose long side is at least 2.5 times the short side as tall. For
        // example, 2400x960 gives 2.5 and shrinks both shortcut buttons and their side margins to
        // the short dimens, while 2400x1080 gives about 2.22 and keeps the layout defaults.
        if ((float) BaseApplication.getInstance().getRealLongSide() / BaseApplication.getInstance().getRealShortSide() >= 2.5f) {
            int shortcutMarginEnd = getResources().getDimensionPixelSize(R.dimen.ls_shortcut_short_margin_end);
            int shortcutSize = getResources().getDimensionPixelSize(R.dimen.ls_shortcut_short_size);

            RelativeLayout.LayoutParams paramBtnLeft = (RelativeLayout.LayoutParams) binding.flashlightButton.getLayoutParams();
            paramBtnLeft.leftMargin = shortcutMarginEnd;
            paramBtnLeft.width = shortcutSize;
            paramBtnLeft.height = shortcutSize;
            binding.flashlightButton.setLayoutParams(paramBtnLeft);

            RelativeLayout.LayoutParams paramBtnRight = (RelativeLayout.LayoutParams) binding.cameraButton.getLayoutParams();
            paramBtnRight.rightMargin = shortcutMarginEnd;
            paramBtnRight.width = shortcutSize;
            paramBtnRight.height = shortcutSize;
            binding.cameraButton.setLayoutParams(paramBtnRight);
        }

        // Callbacks for rows in the notification list. The top strip gets a near-identical set at
        // setLockScreenExtListener below.
        notificationAdapter = new NotificationAdapter(getContext(), new NotificationListener() {
            @Override
            public void openSettings(StatusBarNotification sbn) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, sbn.getPackageName());
                } else {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", sbn.getPackageName());
                    intent.putExtra("app_uid", sbn.getUserId());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity starts only if one resolves, but the lock screen is hidden either
                // way.
                if (intent.resolveActivity(getContext().getPackageManager()) != null)
                    getContext().startActivity(intent);
                setPanelVisible(false);
            }

            @Override
            public void openNotification(final StatusBarNotification sbn) {
                try {
                    if (sbn.getNotification().contentIntent != null) {
                        // On Android 14 and later, sending a PendingIntent needs explicit
                        // background-activity-start permission in its options for the target
                        // activity to start from this overlay.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            final Bundle options = ActivityOptions.makeBasic()
                                    .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                    .toBundle();
                            sbn.getNotification().contentIntent.send(options);
                        } else {
                            sbn.getNotification().contentIntent.send();
                        }
                    }
                    setPanelVisible(false);
                    NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                } catch (Exception e) {
                    Logger.logException("send pending intent", e);
                }
            }

            @Override
            public void onCleared() {
                updateItemAnimator(false);
            }
        }, true);
        // Keeps the top strip's page indicator in step with the adapter's page.
        notificationAdapter.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                binding.topNotifications.setCurrentPage(position);
            }
        });
        // Kept as a field because dispatchTouchEvent asks it whether the first row is completely
        // visible before starting a pull gesture.
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        binding.notificationList.setLayoutManager(layoutManager);
        binding.notificationList.setAdapter(notificationAdapter);
        binding.notificationList.setItemAnimator(new FadeItemAnimator());
        binding.notificationList.getItemAnimator().setAddDuration(NotificationAdapter.animDuration * 2);
        binding.notificationList.getItemAnimator().setRemoveDuration(NotificationAdapter.animDuration);
        binding.notificationList.getItemAnimator().setMoveDuration(NotificationAdapter.animDuration);
        binding.notificationList.getItemAnimator().setChangeDuration(NotificationAdapter.animDuration);
        // Swipe gestures on list rows are handled by SwipeCallback, which is given the adapter.
        new ItemTouchHelper(new SwipeCallback(notificationAdapter)).attachToRecyclerView(binding.notificationList);
        // Row spacing comes from the theme's top and bottom item margins with a custom icon pack,
        // otherwise from SpacingDecoration's context-based defaults.
        if (IconPackManager.get().customIconPack()) {
            binding.notificationList.addItemDecoration(
                    new SpacingDecoration(IconPackManager.get().themeConfig.notification.getItem_margin_top(),
                            IconPackManager.get().themeConfig.notification.getItem_margin_bottom()));
        } else {
            binding.notificationList.addItemDecoration(new SpacingDecoration(getContext()));
        }

        setupPlaceholder();
        setupPanelTouch();

        // Press-and-hold control: down grows the button to 1.1x over 240 ms, and the flashlight
        // toggles only if that grow finishes. Releasing earlier cancels the grow, may show a hint
        // and shrinks the button back. Every event is consumed.
        binding.flashlightButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Clears any pending long press first, so holding a shortcut button never opens
                // the customize panel.
                removeCallbacks(longPressRunnable);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchAnimator = binding.flashlightButton.animate();
                        touchAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240).setListener(new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator animation) {
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            // Reached only when the grow was not cancelled: optional hint, 60 ms
                            // vibration, a 120 ms shrink back, then an asynchronous check of the
                            // flashlight state.
                            public void onAnimationEnd(Animator animation) {
                                if (PrefsManager.getInstance().isActionHintEnabled()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.toggle_bt2), Toast.LENGTH_SHORT).show();
                                }
                                Dimens.vibrate(getContext(), 60);
                                touchAnimator.setListener(null).scaleX(1).scaleY(1).setDuration(120).start();
                                // The reported state is flipped: on leads to disable, off leads to
                                // enable. The icon set for the new state matches what
                                // refreshStatusIcons shows for that state.
                                FlashlightToggle.checkState(getContext(), new FlashlightListener() {

                                    private void updateIcon(boolean on) {
                                        if (on) {
                                            FlashlightToggle.disable(getContext());
                                            binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.d_ls_flashlight_on));
                                        } else {
                                            FlashlightToggle.enable(getContext());
                                            binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.d_ls_flashlight_off));
                                        }
                                    }

                                    @Override
                                    public void onState(final boolean on) {
                                        // Posted so that the toggle and the image change run on
                                        // this view's UI thread.
                                        post(() -> updateIcon(on));
                                    }
                                });
                            }

                            public void onAnimationCancel(Animator animation) {
                            }
                        }).start();
                        break;
                    // The listener is swapped before cancel() because cancelling an animator also
                    // delivers an end callback, which with the original listener would still
                    // toggle the flashlight. The replacement only shows the cancel hint, and only
                    // when a running grow is actually cancelled.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touchAnimator.setListener(new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator animation) {
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            public void onAnimationEnd(Animator animation) {
                            }

                            public void onAnimationCancel(Animator animation) {
                                if (PrefsManager.getInstance().isCancelHintEnabled()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.toggle_bt2), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        touchAnimator.cancel();
                        touchAnimator.setListener(null).scaleX(1).scaleY(1).setDuration(120).start();
                        break;
                }
                return true;
            }
        });

        // Same press-and-hold pattern as the flashlight. When the grow finishes, the camera opens,
        // or the permission is requested first; any failure inside is only logged.
        binding.cameraButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                removeCallbacks(longPressRunnable);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchAnimator = binding.cameraButton.animate();
                        touchAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240).setListener(new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator animation) {
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            public void onAnimationEnd(Animator animation) {
                                try {
                                    if (PrefsManager.getInstance().isActionHintEnabled()) {
                                        Toast.makeText(getContext(), getContext().getString(R.string.toggle_bt), Toast.LENGTH_SHORT).show();
                                    }
                                    Dimens.vibrate(getContext(), 60);
                                    touchAnimator.setListener(null).scaleX(1).scaleY(1).setDuration(120).start();
                                    // Without the CAMERA permission, the request goes through the
                                    // Home activity and the lock screen hides so the system dialog
                                    // can be seen.
                                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        // With no Home instance, it returns before requesting, and
                                        // the lock screen stays shown.
                                        Home home = Home.instance;
                                        if (home == null) return;
                                        ActivityCompat.requestPermissions(home, new String[]{Manifest.permission.CAMERA}, 1255);
                                        setPanelVisible(false);
                                    } else {
                                        // With the permission, the still-image camera intent
                                        // starts only if an activity resolves; otherwise a toast
                                        // is shown and the lock screen stays.
                                        Intent i = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                                        if (i.resolveActivity(getContext().getPackageManager()) != null) {
                                            setPanelVisible(false);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getContext().startActivity(i);
                                        } else {
                                            Toast.makeText(getContext(), getContext().getString(R.string.no_apps_to_open_it), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception ex) {
                                    Logger.logException("onAnimationEnd", ex);
                                }
                            }

                            public void onAnimationCancel(Animator animation) {
                            }
                        }).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touchAnimator.setListener(new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator animation) {
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            public void onAnimationEnd(Animator animation) {
                            }

                            public void onAnimationCancel(Animator animation) {
                                if (PrefsManager.getInstance().isCancelHintEnabled()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.toggle_bt), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        touchAnimator.cancel();
                        touchAnimator.setListener(null).scaleX(1).scaleY(1).setDuration(120).start();
                        break;
                }
                return true;
            }
        });

        // Hides the lock screen, then lets Home react if it exists.
        binding.homeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setPanelVisible(false);
                Home home = Home.instance;
                if (home != null) {
                    home.onLockScreenButtonClick();
                }
            }
        });
        // Hides the lock screen so that the notification access screen opened by requestAccess is
        // visible.
        binding.permissionPrompt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setPanelVisible(false);
                NotificationAccess.requestAccess(getContext());
            }
        });

        // SET LAYOUT PARAMS
        WindowManager.LayoutParams lp;
        // Apps may only use TYPE_APPLICATION_OVERLAY for overlay windows from O on, so TYPE_PHONE
        // is used only on older releases. Both cover the full screen with FLAG_LAYOUT_IN_SCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        } else {
            lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        }
        // From P on, short-edges cutout mode lets the window extend into a display cutout on the
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }

        // These params stay on the view, and showPanel passes them back to addView each time.
        setLayoutParams(lp);
        // Any change to system bar visibility re-applies the immersive flags, so bars that appear
        // come back hidden.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                scheduleHideSystemUi();
            }
        });

        // Callbacks for the wallpaper pager in the customize panel.
        wallpaperAdapter = new WallpaperAdapter(getContext(), new WallpaperAdapter.Listener() {
            @Override
            public void onSelect(WallpaperDBItem wall) {
                // A null wallpaper marks the add entry: it opens wallpaper settings in pick mode,
                // then restores the cards and hides the lock screen.
                if (wall == null) {
                    Intent intent = new Intent(getContext(), SettingsLSWallpaper.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("openPick", true);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null)
                        getContext().startActivity(intent);
                    animateCardsIn(true);
                } else {
                    // Clears status 1 from every stored wallpaper in memory and in the database
                    // before marking the chosen one, so at most one wallpaper is active.
                    for (WallpaperDBItem stored : Application.getInstance().getDatabase().getWallpapers()) {
                        if (stored.getStatus() == 1) {
                            stored.setStatus(0);
                            Application.getInstance().getDatabase().setWallpaperStatus(stored, 0);
                        }
                    }
                    wall.setStatus(1);
                    Application.getInstance().getDatabase().setWallpaperStatus(wall, 1);

                    // The blurred background is rebuilt from the newly active wallpaper on a
                    // background thread. The cards come back, but the lock screen stays.
                    scheduleBackgroundUpdate();

                    animateCardsIn(false);
                }
            }

            @Override
            public void onDelete(WallpaperDBItem wall) {

                // The position is read before deleting, because the item is gone from the list
                // after reload.
                int index = wallpaperAdapter.getItems().indexOf(wall);

                Application.getInstance().getDatabase().deleteWallpaper(wall);

                // If the active wallpaper was deleted, the first remaining one in the database
                // becomes active.
                if (wall.getStatus() == 1) {
                    Application.getInstance().getDatabase().setWallpaperStatus(
                            Application.getInstance().getDatabase().getWallpapers().get(0), 1);
                }

                // The adapter is reloaded and set on the pager again so its pages are rebuilt,
                // then the pager moves one page back; for example, deleting the item at index 3
                // shows index 2.
                wallpaperAdapter.reload();
                wallpaperAdapter.notifyDataSetChanged();
                binding.wallpaperPager.setAdapter(wallpaperAdapter);
                binding.wallpaperPager.setCurrentItem(index - 1);

                binding.pagerIndicator.setViewPager(binding.wallpaperPager);
            }
        });
        binding.wallpaperPager.setAdapter(wallpaperAdapter);

        // Side padding of 68 dp with clipping off lets neighbouring wallpapers show at the edges,
        // with a 32 dp gap between pages.
        binding.wallpaperPager.setClipToPadding(false);
        binding.wallpaperPager.setPadding(Dimens.dpToPx(getContext(), 68), 0, Dimens.dpToPx(getContext(), 68), 0);
        binding.wallpaperPager.setPageMargin(Dimens.dpToPx(getContext(), 32));
        binding.pagerIndicator.setViewPager(binding.wallpaperPager);

        // Same settings and open behaviour as the list callbacks, except that errors are logged as
        // messages only.
        binding.topNotifications.setLockScreenExtListener(new LockScreenExtListener() {
            @Override
            public void openSettings(StatusBarNotification sbn) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, sbn.getPackageName());
                } else {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", sbn.getPackageName());
                    intent.putExtra("app_uid", sbn.getUserId());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null)
                    getContext().startActivity(intent);
                setPanelVisible(false);
            }

            @Override
            public void openNotification(final StatusBarNotification sbn) {
                try {
                    if (sbn.getNotification().contentIntent != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            final Bundle options = ActivityOptions.makeBasic()
                                    .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                    .toBundle();
                            sbn.getNotification().contentIntent.send(options);
                        } else {
                            sbn.getNotification().contentIntent.send();
                        }
                    }
                    setPanelVisible(false);
                    NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                } catch (Exception e) {
                    Logger.error("send pending intent " + e.getMessage());
                }
            }

            @Override
            public void onCleared() {
                // The slide-in animator is installed before reloading, so rows from the service
                // slide in rather than fade.
                updateItemAnimator(true);
                initNotifications();
            }
        });

        //update margin left and right
        if (PrefsManager.getInstance().getMarginLeft() > 0) {
            // A positive stored left margin pushes the operator text right by that margin plus 5
            // dp; zero or less keeps the layout value.
            RelativeLayout.LayoutParams paramOperator = (RelativeLayout.LayoutParams) binding.operatorText.getLayoutParams();
            paramOperator.leftMargin = PrefsManager.getInstance().getMarginLeft() + Dimens.dpToPx(getContext(), 5);
            binding.operatorText.setLayoutParams(paramOperator);
        }
        if (PrefsManager.getInstance().getMarginRight() > 0) {
            // Same for the right-hand status container, found by id rather than through the
            // binding.
            LinearLayout linearLayoutRight = binding.getRoot().findViewById(R.id.linearLayoutRight);
            RelativeLayout.LayoutParams paramRight = (RelativeLayout.LayoutParams) linearLayoutRight.getLayoutParams();
            paramRight.rightMargin = PrefsManager.getInstance().getMarginRight() + Dimens.dpToPx(getContext(), 5);
            linearLayoutRight.setLayoutParams(paramRight);
        }
        // Writes the preferences at the end of setup.
        persistSettings();
    } //end setupViews()

    /**
     * Runs one frame after showPanel re-adds the view to the window.
     */
    private void onHideComplete(final Runnable callback) {
        // Moves the view a full long screen side above the top, so the next setPanelVisible(true)
        // slides it down from off-screen.
        setTranslationY(-BaseApplication.getInstance().getRealLongSide());
        scheduleBackgroundUpdate();
        scheduleWallpaperBlur();
        scheduleSignalUpdate();
        setVisibility(GONE);
        if (callback != null) callback.run();
    }

    /**
     * Immersive sticky mode with hidden status and navigation bars: bars swiped in show briefly
     * and hide again by themselves.
     */
    private void hideSystemUi() {
        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void postHideSystemUi() {
        try {
            // Failures while posting are ignored.
            post(() -> hideSystemUi());
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies at most three entries into the top strip. Plain notifications are added as they are,
     * a group adds only its first child, and other types are skipped. For example, [group(a, b),
     * c, d, e] gives [a, c, d].
     */
    private void updateTopNotifications(ArrayList<SbnExtNew> listSbnExtNew) {
        binding.topNotifications.items.clear();
        for (SbnExtNew sbnExtNew : listSbnExtNew) {
            if (binding.topNotifications.items.size() >= 3) break;
            if (sbnExtNew.getType() == SbnExtNew.ITEM_TYPE.NOTIFICATION) {
                binding.topNotifications.items.add(sbnExtNew);
            } else if (sbnExtNew.getType() == SbnExtNew.ITEM_TYPE.GROUP) {
                binding.topNotifications.items.add(sbnExtNew.getListSbnExtNew().get(0));
            }
        }
        // The strip is refreshed and reset to full opacity but left GONE; dispatchTouchEvent reads
        // that visibility to choose between the pull-down and the pull-up gesture.
        binding.topNotifications.refresh();
        binding.topNotifications.setAlpha(1f);
        binding.topNotifications.setVisibility(GONE);
    } //end updateTopNotifications()

    /**
     * Runs on the UI thread with a list built by loadActiveNotifications.
     */
    private void applyNotifications(ArrayList<SbnExtNew> listNotifications) {
        try {
            // Recorded before the swap: a previously empty adapter gets a range change over the
            // new count, while a non-empty one gets a full refresh.
            boolean empty = notificationAdapter.items.size() == 0;
            notificationAdapter.items = listNotifications;
            if (empty) {
                notificationAdapter.notifyItemRangeChanged(0, notificationAdapter.getItemCount());
            } else {
                notificationAdapter.notifyDataSetChanged();
            }
            // The top strip is filled one more turn later with the same list object.
            post(() -> updateTopNotifications(listNotifications));
        } catch (Exception e) {
            Logger.logException("notify nc", e);
        } //end try-catch
    } //end applyNotifications()

    /**
     * Runs on the background executor from initNotifications. It reads the active notifications
     * from the service, converts them with NotificationAdapter.toItems and posts the result to the
     * UI thread.
     */
    private void loadActiveNotifications() {
        if (NotificationServiceCustom.myService != null) {
            try {
                ArrayList<SbnExtNew> listNotifications = new ArrayList<>();

                StatusBarNotification[] notifies = NotificationServiceCustom.myService.getActiveNotifications();
                if (notifies != null && notifies.length > 0) {
                    listNotifications.addAll(NotificationAdapter.toItems(notifies));
                }

                // Posted even when the service returns none, so an empty list clears what the
                // adapter showed before.
                post(() -> applyNotifications(listNotifications));
            } catch (Throwable e) {
                Logger.error("init notification nc " + e.getMessage());
            }
        } else {
            // With no service instance, the adapter keeps its current rows.
            Logger.debug("NotificationServiceCustom null");
        }
    } //end loadActiveNotifications()

    /**
     * Binds the wallpaper blur view using Application's x and y fields; any failure is ignored.
     */
    private void loadWallpaperBlur() {
        try {
            LayoutHelper.bindView(Application.getInstance().x, Application.getInstance().y, binding.wallpaperBlurView);
        } catch (Exception ignored) {
        }
    }

    /**
     * The background image shows the full-size wallpaper passed in, while the blur views get the
     * shared quarter-size blurBitmap.
     */
    private void setBlurredBackground(Bitmap bitmap) {
        binding.backgroundImage.setImageBitmap(bitmap);
        try {
            Iterator<BlurViewNotification> it = getListBlur().iterator();
            while (it.hasNext())
                it.next().applyBlur(true, blurBitmap);
        } catch (Exception ignored) {
        }
    }

    private void showDefaultBackground() {
        binding.backgroundImage.setImageResource(R.drawable.test_default_wall);
    } //end showDefaultBackground()

    /**
     * Background-thread step. It scales the wallpaper to a quarter of the screen, for example
     * 1080x2400 to 270x600, blurs it at radius 25 (the highest ScriptIntrinsicBlur accepts),
     * stores it in blurBitmap and posts the unblurred wallpaper to the UI.
     */
    private void computeBlurredBackground() {
        try {
            Bitmap bitmap = IconSaver.loadWallpaper(getContext());
            if (bitmap != null) {
                Bitmap scaled = Bitmap.createScaledBitmap(
                        bitmap, Application.getInstance().getScreenWidth() / 4, Application.getInstance().getScreenHeight() / 4, true
                );

                Bitmap blurred = Bitmap.createBitmap(scaled);
                // Each RenderScript object created here is destroyed below once the result is
                // copied out, but only when nothing throws before that.
                RenderScript rs = RenderScript.create(getContext());

                Allocation input = Allocation.createFromBitmap(rs, scaled);
                Allocation output = Allocation.createTyped(rs, input.getType());

                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                script.setRadius(25f);
                script.setInput(input);
                script.forEach(output);
                output.copyTo(blurred);
                // Assigned before the post, so setBlurredBackground and the pre-draw listener
                // already see the new bitmap.
                blurBitmap = blurred;

                input.destroy();
                output.destroy();
                script.destroy();
                rs.destroy();

                // The early return skips the default-wallpaper fallback below, which is reached
                // only with no wallpaper or after an exception.
                post(() -> setBlurredBackground(bitmap));
                return;
            }
        } catch (Exception e) {
            Logger.error("update bg NC " + e.getMessage());
        }
        post(() -> showDefaultBackground());
    } //end computeBlurredBackground()

    /**
     * Maps Application's signalLevel 1 to 4 onto signal icons. Any other value, such as 0 or 5,
     * shows the no-signal icon. The dark set is used when dark icons are enabled.
     */
    private void updateSignalIcon() {
        try {
            if (PrefsManager.getInstance().isDarkIcons()) {
                switch (Application.getInstance().signalLevel) {
                    case 1:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_1_dark);
                        break;
                    case 2:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_2_dark);
                        break;
                    case 3:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_3_dark);
                        break;
                    case 4:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_full_dark);
                        break;
                    default:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_none_dark);
                        break;
                }
            } else {
                switch (Application.getInstance().signalLevel) {
                    case 1:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_1);
                        break;
                    case 2:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_2);
                        break;
                    case 3:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_3);
                        break;
                    case 4:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_full);
                        break;
                    default:
                        binding.signalIcon.setImageResource(R.drawable.g_signal_none);
                        break;
                }
            } //end signal strength icon
        } catch (Exception e) {
            Logger.logException("updateSignal", e);
        } //end try-catch
    } //end updateSignalIcon()

    /**
     * Applies the status-bar values on the UI thread through postTickerUpdate. battery_status 0
     * shows a battery icon for levels 0 to 3, and other levels keep the previous image. Status 1
     * shows timeStatus text when it is non-empty. Any other status hides both.
     */
    private void
    updateTickerStatus(String title, String description, int battery_status, int battery_level, String timeStatus,
            boolean haveInsistent_notification, boolean dont_disturb) {
        try {
            notificationAdapter.setHeader(title, description);

            if (battery_status == 0) {
                binding.batteryIcon.setVisibility(View.VISIBLE);
                binding.batteryText.setVisibility(View.GONE);

                if (PrefsManager.getInstance().isDarkIcons()) {
                    switch (battery_level) {
                        case 0:
                            binding.batteryIcon.setImageResource(R.drawable.g_battery_1_dark);
                            break;
                        case 1:
                            binding.batteryIcon.setImageResource(R.drawable.g_battery_2_dark);
                            break;
                        case 2:
                            binding.batteryIcon.setImageResource(R.drawable.g_battery_3_dark);
                            break;
                        case 3:
                            binding.batteryIcon.setImageResource(R.drawable.g_battery_4_dark);
                            break;
                    }
                } else {
                    switch (battery_level) {
                        case 0:
                            binding.batteryIcon.setImageResource(R.drawable.g_battery_1);
                            break;
                        case 1:
                            binding.batteryIcon.setImageResource(R.drawable.g_battery_2);
                            break;
                        case 2:
                            binding.batteryIcon.setImageResource(R.drawable.g_battery_3);
                            break;
                        case 3:
                            binding.batteryIcon.setImageResource(R.drawable.g_battery_4);
                            break;
                    }
                }
            } else if (battery_status == 1) {
                // Status 1 replaces the battery icon with the time text; an empty string hides the
                // text as well.
                binding.batteryIcon.setVisibility(View.GONE);

                if (!timeStatus.equals("")) {
                    binding.batteryText.setVisibility(View.VISIBLE);
                    binding.batteryText.setText(timeStatus);
                } else {
                    binding.batteryText.setVisibility(View.GONE);
                }
            } else {
                binding.batteryIcon.setVisibility(View.GONE);
                binding.batteryText.setVisibility(View.GONE);
            } //end set battery or timeStatus

            // An insistent notification shows the alert icon in the current light or dark set.
            if (haveInsistent_notification) {
                if (PrefsManager.getInstance().isDarkIcons()) {
                    binding.alertIcon.setImageResource(R.drawable.g_notifications_none_dark);
                } else {
                    binding.alertIcon.setImageResource(R.drawable.g_notifications_none);
                }
                binding.alertIcon.setVisibility(View.VISIBLE);
            } else {
                binding.alertIcon.setVisibility(View.GONE);
            }

            // Do-not-disturb takes the signal icon's place: showing one hides the other.
            if (dont_disturb) {
                if (PrefsManager.getInstance().isDarkIcons()) {
                    binding.dndIcon.setImageResource(R.drawable.ic_do_not_disturb_on_dark);
                } else {
                    binding.dndIcon.setImageResource(R.drawable.ic_do_not_disturb_on_glass);
                }
                binding.dndIcon.setVisibility(View.VISIBLE);
                binding.signalIcon.setVisibility(View.GONE);
            } else {
                binding.dndIcon.setVisibility(View.GONE);
                binding.signalIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.logException("tik tak NC", e);
        } //end try-catch
    } //end updateTickerStatus()

    /**
     * Drag handler for the whole lock screen, used by the swipe area and by onTouchEvent. It
     * returns true for every event, so it keeps receiving the rest of the gesture.
     */
    private boolean handleSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceDiff = event.getRawY() - swipeStartY;
                // Translation is clamped at zero, so the view follows only upward drags. For
                // example, down at y=1200 and a move to 1000 gives -200, while a move to 1300
                // gives 0.
                setTranslationY(distanceDiff > 0 ? 0 : distanceDiff);
                // Blur refreshes pause while the view moves; setPanelVisible(false) turns them
                // back on.
                blurEnabled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release after an upward drag of 160 px or more, like the pulls on the list,
                // hides the lock screen while the customize panel is gone. Otherwise the panel
                // snaps back to zero.
                if (binding.customizePanel.getVisibility() == GONE && getTranslationY() <= -160) {
                    setPanelVisible(false);
                } else {
                    animate().translationY(0).setListener(null).start();
                }
                break;
        }
        return true;
    } //end handleSwipe()

    /**
     * Removes the view from its window and ignores failures, for example when it was never added.
     * windowManager is fetched first if an earlier call cleared it.
     */
    public void removeFromWindow() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            // Cleared after removing, so a later call fetches the service again.
            windowManager.removeView(this);
            windowManager = null;
        } catch (Exception ignored) {
        }
    }

    public void persistSettings() {
        PrefsManager.getInstance().save();
    } //end persistSettings()

    /**
     * synchronized covers only submitting the task; the service read runs later on the named
     * background task.
     */
    public synchronized void initNotifications() {
        BackgroundExecutor.executeNamed("initNotification", () -> loadActiveNotifications());
    } //end initNotifications()

    public synchronized void onNotificationPosted(StatusBarNotification sbn) {
    }

    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /**
     * Empties the top strip and the adapter list in place; the adapter list is the same object
     * applyNotifications installed. Reached from a 160 px pull-down in dispatchTouchEvent.
     */
    public void resetNotifications(boolean isVertical) {
        if (binding == null) return;
        binding.topNotifications.reset(isVertical);
        // Size plus one, read before clearing. For example, 4 items give a removal of 5 positions
        // starting at position 1.
        int oldSize = notificationAdapter.items.size() + 1;
        notificationAdapter.items.clear();
        try {
            if (isVertical) {
                updateItemAnimator(true);
                // The slide-in animator is installed before the removal is reported, so the
                // vertical reset animates with it.
                notificationAdapter.notifyItemRangeRemoved(1, oldSize);
            } else {
                notificationAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
            // If the range notification throws, a full refresh redraws the list.
            notificationAdapter.notifyDataSetChanged();
        }
    } //end resetNotifications()

    public void scheduleWallpaperBlur() {
        post(() -> loadWallpaperBlur());
    }

    /**
     * Runs the wallpaper load and blur off the UI thread; computeBlurredBackground posts its own
     * UI update.
     */
    public void scheduleBackgroundUpdate() {
        BackgroundExecutor.execute(() -> computeBlurredBackground());
    }

    public void scheduleSignalUpdate() {
        post(() -> updateSignalIcon());
    }

    /**
     * All arguments are captured in the posted lambda and applied together by updateTickerStatus
     * on the UI thread.
     */
    public void postTickerUpdate(String title, String description, int battery_status, int battery_level,
            String timeStatus, boolean haveInsistent_notification, boolean dont_disturb) {
        post(() -> updateTickerStatus(title, description, battery_status, battery_level, timeStatus,
                haveInsistent_notification, dont_disturb));
    }

    /**
     * Removes and re-adds this view with its stored overlay params, ignoring failures such as not
     * being attached yet, then posts onHideComplete with the callback.
     */
    public void showPanel(final Runnable callback) {
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
        // Invisible while re-added, so nothing shows before onHideComplete moves the view
        // off-screen and sets it GONE.
        setVisibility(INVISIBLE);
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {
        }
        post(() -> onHideComplete(callback));
    }

    /**
     * Tracks pull and long-press gestures on the way down to the children and then dispatches
     * every event normally.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (binding.customizePanel.getVisibility() == VISIBLE) {
            try {
                // In customize mode, events go straight to the children. If that dispatch throws,
                // the exception is swallowed, and the event falls through to the gesture code and
                // is dispatched again at the end.
                return super.dispatchTouchEvent(event);
            } catch (Exception ignored) {
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();

                removeCallbacks(longPressRunnable);
                // The long press is armed only while the top strip is visible, and it fires after
                // the system long-press timeout.
                if (binding.topNotifications.getVisibility() == VISIBLE) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);

                touchDownX = 0;
                touchDownY = 0;

                // On release, a list pulled by a gesture animates back to zero.
                if (binding.notificationList.getTranslationY() != 0) {
                    binding.notificationList.animate().translationY(0).start();
                }
                dragTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDiffX = event.getRawX() - touchDownX;
                float moveDiffY = event.getRawY() - touchDownY;

                // A move of 36 px or more on either axis counts as a drag and cancels the long
                // press.
                if (Math.abs(moveDiffX) >= 36 || Math.abs(moveDiffY) >= 36) {
                    removeCallbacks(longPressRunnable);
                }

                // Pull gestures are considered only while the list shows its first row in full, and only
                // until one has fired in this gesture.
                if (!dragTriggered
                        && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {

                    // A gesture without a recorded down, where touchDownY is still 0, takes its
                    // start from the first move.
                    if (touchDownY == 0) touchDownY = event.getRawY();

                    // With the top strip hidden, a pull down moves the list by 40 percent of the
                    // finger distance; for example, 100 px moves it 40 px. At 160 px it clears the
                    // notifications once. Upward moves keep it at zero.
                    if (binding.topNotifications.getVisibility() == GONE) {
                        if (moveDiffY >= 0) {
                            binding.notificationList.setTranslationY(0.4f * moveDiffY);
                            if (moveDiffY >= 160) {
                                dragTriggered = true;
                                resetNotifications(true);
                            }
                        } else {
                            binding.notificationList.setTranslationY(0);
                        }
                    } else {
                        // With the top strip shown in orientation 0, the same pull mirrored upward
                        // expands the strip at -160 px. Other orientations ignore the pull.
                        if (binding.topNotifications.orientation == 0) {
                            if (moveDiffY <= 0) {
                                binding.notificationList.setTranslationY(0.4f * moveDiffY);
                                if (moveDiffY <= -160) {
                                    dragTriggered = true;
                                    if (binding != null) binding.topNotifications.expand();
                                }
                            } else {
                                binding.notificationList.setTranslationY(0f);
                            }
                        }
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    } //end dispatchTouchEvent()

    /**
     * Shows or hides the lock screen with a slide. Showing is refused while the lock screen is
     * disabled in prefs. It refreshes icons, slides the view to zero (from -long side after
     * onHideComplete) and loads notifications once in place.
     */
    public void setPanelVisible(boolean show) {
        Logger.verbose("visibleOrGone NC " + show);
        if (show) {
            if (!PrefsManager.getInstance().isLockScreenEnabled()) return;
            refreshStatusIcons();

            setVisibility(VISIBLE);
            // Work that needs the panel in place, such as loading notifications, hiding the home
            // bar and the first-run hint, waits for the slide's end.
            animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    initNotifications();

                    try {
                        OverlayService.overlayService.homeBar.setVisibility(GONE);
                    } catch (Exception e) {
                    }

                    if (PrefsManager.getInstance().shouldShowTutorial("tutorial_id_ls_custom_ls")) {
                        // The 28 dp hand is centred by taking half its size, 14 dp, from the view
                        // centre. For example, a width of 1080 at density 3 gives x = 540 - 42 =
                        // 498.
                        Drawable handIcon = getResources().getDrawable(R.drawable.ic_mask_hand_long);
                        int[] size = {
                                Dimens.dpToPx(getContext(), 28), Dimens.dpToPx(getContext(), 28)
                        };
                        int[] offsetPos = {
                                getWidth() / 2 - Dimens.dpToPx(getContext(), 14),
                                getHeight() / 2 - Dimens.dpToPx(getContext(), 14)
                        };

                        binding.tutorialView.show(handIcon, getResources()
                                        .getString(R.string.tutorial_done), "tutorial_id_ls_custom_ls",
                                size, offsetPos, new TutorialListener() {
                                    @Override
                                    public void onDone() {
                                    }
                                });
                    }
                } //end onAnimationEnd()
            }).start();
        } else {
            // Hiding slides the view up by its own height, sets it GONE, refreshes and notifies
            // Home and shows the home bar again.
            blurEnabled = true;
            animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(GONE);
                    if (Home.instance != null) {
                        HomeRefresher.refresh();
                    }
                    try {
                        OverlayService.overlayService.homeBar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                    Home home = Home.instance;
                    if (home != null) {
                        home.onLockScreenHidden();
                    }

                    // Leaves any customize state reset without animation, so the next show starts
                    // with the normal cards.
                    if (binding.customizePanel.getVisibility() != GONE) {
                        binding.customizePanel.setVisibility(GONE);
                    }
                    // A scale other than 1 means showLongClickPanel shrank the cards, so scale,
                    // position and opacity are all restored.
                    if (binding.mainContent.getScaleX() != 1) {
                        binding.mainContent.setScaleX(1);
                        binding.mainContent.setScaleY(1);
                        binding.mainContent.setTranslationY(0);
                        binding.mainContent.setAlpha(1);
                    }
                } //end onAnimationEnd()
            }).start();
        }
    } //end setPanelVisible()

    /**
     * Updates the flashlight icon from its current state, the notification permission prompt, and
     * the operator text before the lock screen is shown.
     */
    private void refreshStatusIcons() {
        FlashlightToggle.checkState(getContext(), new FlashlightListener() {

            private void updateIcon(boolean on) {
                if (on) {
                    binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification
                            .getIc1(R.drawable.d_ls_flashlight_off));
                } else {
                    binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification
                            .getIc1(R.drawable.d_ls_flashlight_on));
                }
            }

            @Override
            public void onState(final boolean on) {
                post(() -> updateIcon(on));
            }
        });

        // The prompt shows only when notifications are enabled but access is not granted. With
        // access granted and no service instance, the service is started.
        if (PrefsManager.getInstance().isNotificationsEnabled()) {
            if (!NotificationAccess.isGranted(getContext())) {
                binding.permissionPrompt.setVisibility(View.VISIBLE);
            } else {
                if (NotificationServiceCustom.myService == null) {
                    Intent intent = new Intent(getContext(), NotificationServiceCustom.class);
                    getContext().startService(intent);
                }
                binding.permissionPrompt.setVisibility(View.GONE);
            }
        } else {
            binding.permissionPrompt.setVisibility(View.GONE);
        }

        // With no telephony service, the operator text is left as it is.
        TelephonyManager telephonyMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyMgr != null) {
            String simOperator = telephonyMgr.getSimOperatorName();

            // An empty or null operator name shows the empty-SIM string instead.
            if (TextUtils.isEmpty(simOperator)) {
                binding.operatorText.setVisibility(VISIBLE);
                binding.operatorText.setText(R.string.empty_sim);
            } else {
                binding.operatorText.setVisibility(VISIBLE);
                binding.operatorText.setText(simOperator);
            }
        }
    } //end refreshStatusIcons()

    /**
     * Collects the blur views inside the visible list rows and the top strip, skipping duplicates.
     * The list is rebuilt on each call, and the pre-draw listener calls it every frame.
     */
    public ArrayList<BlurViewNotification> getListBlur() {
        ArrayList<BlurViewNotification> listBlur = new ArrayList<>();

        try {
            for (int i = 0; i < binding.notificationList.getChildCount(); i++) {
                View view = binding.notificationList.getChildAt(i);
                if (view instanceof ViewGroup) {
                    for (BlurViewNotification itemBlur : IconSaver.findBlurViews((ViewGroup) view)) {
                        if (!listBlur.contains(itemBlur)) {
                            listBlur.add(itemBlur);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        try {
            for (BlurViewNotification itemBlur : IconSaver.findBlurViews(binding.topNotifications)) {
                if (!listBlur.contains(itemBlur)) {
                    listBlur.add(itemBlur);
                }
            }
        } catch (Exception e) {
            Logger.error("getListBlur 1 " + e.getMessage());
        }

        return listBlur;
    } //end getListBlur()

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The blur listener lives only while the view is attached; the invalidate makes sure a
        // draw, and with it a pre-draw pass, follows attachment.
        getViewTreeObserver().addOnPreDrawListener(blurPreDrawListener);
        postInvalidate();
    } //end onAttachedToWindow()

    protected void onDetachedFromWindow() {
        // Unregistered before super while the tree observer is still the attached one, then the
        // view removes itself from the window manager.
        getViewTreeObserver().removeOnPreDrawListener(blurPreDrawListener);
        super.onDetachedFromWindow();
        removeFromWindow();
    }

    /**
     * Touches that no child consumes reach handleSwipe, so an empty area can be dragged like the
     * swipe area.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return handleSwipe(event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining or losing focus can bring the system bars back, so the immersive flags are
        // posted again.
        scheduleHideSystemUi();
    }

} //end LockScreenView_Class
