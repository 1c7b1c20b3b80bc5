/*
 * Runs when a long press on the lock screen completes and opens the customize panel. It vibrates,
 * wires the add-wallpaper and customize buttons, reloads the wallpaper pager on the current
 * wallpaper, and fades the panel in while the cards shrink away. The customize button brings up a
 * bottom sheet whose layout and wallpaper buttons start settings activities and then call
 * animateButtonsOut(true), which also dismisses the lock screen. Cancel or a tap on the sheet only
 * slides the sheet away.
 */
package app.lockscreen;

import app.util.Dimens;
import app.util.Logger;

import android.content.Intent;
import android.view.View;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.activity.settings.SettingsLSLayout;
import com.benny.openlauncher.activity.settings.SettingsLSWallpaper;

class LongPressRunnable implements Runnable {

    final LockScreenView lockScreen;

    LongPressRunnable(LockScreenView lockScreen) {
        this.lockScreen = lockScreen;
    }

    /**
     * Opens wallpaper settings in pick mode, then leaves customize mode and hides the lock screen.
     */
    private void addWallpaper(View view) {
        Intent intent = new Intent(lockScreen.getContext(), SettingsLSWallpaper.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("openPick", true);
        if (intent.resolveActivity(lockScreen.getContext().getPackageManager()) != null)
            lockScreen.getContext().startActivity(intent);
        lockScreen.animateButtonsOut(true);
    } //end addWallpaper()

    private void hideSheet(View view) {
        lockScreen.animateButtonsOut(false);
    } //end hideSheet()

    private void cancelSheet(View view) {
        lockScreen.animateButtonsOut(false);
    } //end cancelSheet()

    private void openLayoutSettings(View view) {
        Intent intent = new Intent(lockScreen.getContext(), SettingsLSLayout.class);
        intent.putExtra("style", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(lockScreen.getContext().getPackageManager()) != null)
            lockScreen.getContext().startActivity(intent);
        lockScreen.animateButtonsOut(true);
    } //end openLayoutSettings()

    private void openWallpaperSettings(View view) {
        Intent intent = new Intent(lockScreen.getContext(), SettingsLSWallpaper.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(lockScreen.getContext().getPackageManager()) != null)
            lockScreen.getContext().startActivity(intent);

        lockScreen.animateButtonsOut(true);
    } //end openWallpaperSettings()

    /**
     * Places the sheet one height below and slides it up; it runs posted, so the sheet has its
     * measured height.
     */
    private void animateButtonsIn() {
        lockScreen.binding.bottomSheet.setTranslationY(lockScreen.binding.bottomSheet.getHeight());
        lockScreen.binding.bottomSheet.setAlpha(1);
        lockScreen.binding.bottomSheet.animate().translationY(0).setListener(null).start();
    } //end animateButtonsIn()

    private void showPanelButtons(View view) {
        lockScreen.binding.bottomSheet.setOnClickListener(button -> hideSheet(button));
        lockScreen.binding.sheetCancelButton.setOnClickListener(button -> cancelSheet(button));
        lockScreen.binding.sheetLayoutButton.setOnClickListener(button -> openLayoutSettings(button));
        lockScreen.binding.sheetWallpaperButton.setOnClickListener(button -> openWallpaperSettings(button));

        // The sheet is made visible at zero opacity so it can be measured before it slides in.
        lockScreen.binding.bottomSheet.setAlpha(0);
        lockScreen.binding.bottomSheet.setVisibility(View.VISIBLE);
        lockScreen.binding.bottomSheet.post(() -> animateButtonsIn());
    } //end showPanelButtons()

    private void showLongClickPanel() {
        lockScreen.binding.mainContent.animate().scaleX(0.6f).scaleY(0.6f).alpha(0)
                .setListener(null).start();
        lockScreen.binding.customizePanel.animate().alpha(1).setListener(
                new TutorialAnimListener(this)
        ).start();
    } //end showLongClickPanel()

    @Override
    public void run() {
        // A second long press while the panel is already open does nothing.
        if (lockScreen.binding.customizePanel.getVisibility() == View.VISIBLE) return;

        Logger.debug("runnableLongClick --------");

        try {
            Dimens.vibrate(lockScreen.getContext(), 48);

            lockScreen.binding.addWallpaperButton.setOnClickListener(view -> addWallpaper(view));
            lockScreen.binding.customizeButton.setOnClickListener(view -> showPanelButtons(view));

            lockScreen.wallpaperAdapter.reload();
            lockScreen.wallpaperAdapter.notifyDataSetChanged();
            lockScreen.binding.wallpaperPager.setAdapter(lockScreen.wallpaperAdapter);
            lockScreen.binding.wallpaperPager.setCurrentItem(lockScreen.wallpaperAdapter.getItems().indexOf(
                    Application.getInstance().getDatabase().getCurrentWallpaper()
            ));

            // Zero opacity before becoming visible, so the panel fades in once the pager has laid
            // out in the posted step.
            lockScreen.binding.customizePanel.setAlpha(0);
            lockScreen.binding.customizePanel.setVisibility(View.VISIBLE);
            lockScreen.binding.pagerIndicator.setViewPager(lockScreen.binding.wallpaperPager);
            lockScreen.binding.wallpaperPager.post(() -> showLongClickPanel());
        } catch (Exception e) {
            Logger.logException("runnableLongClick", e);
        } //end try-catch
    } //end run()

} //end LongPressRunnable_Class
