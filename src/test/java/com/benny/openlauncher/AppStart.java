/*
 * Starts one activity of the app under Robolectric's native graphics at a fixed phone size, prints
 * the text of its visible views and saves a PNG of its window. First, every launcher activity the
 * package declares is registered with the shadowed LauncherApps service. Code in the started
 * activity that lists launcher activities then finds this package's entries. The main looper is
 * advanced three seconds so posted work and layout settle before the texts are read and the window
 * is drawn.
 */
package com.benny.openlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of a start: opens one activity (-Dactivity=..., default Home), prints its visible texts, writes target/<name>.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // The name given with -Dactivity must be fully qualified, since it is both loaded with
        // Class.forName and used as the component class.
        String name = System.getProperty("activity", "com.benny.openlauncher.activity.Home");
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // Queries this package's MAIN/LAUNCHER activities and registers each one through
        // listActivity before the target activity starts.
        for (ResolveInfo ri : ctx.getPackageManager().queryIntentActivities(launcher, 0)) listActivity(ri.activityInfo);
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.benny.openlauncher", name));
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        // Advances the paused main looper by 3 s of its clock so delayed posts and layout passes
        // run before the capture.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        View root = controller.get().getWindow().getDecorView();
        System.out.println("== " + name + ": visible texts ==");
        printTexts(root);
        // The decor view must already be laid out here, because a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file takes the simple class name, for example Home.png for the default activity.
        File png = new File("target", name.substring(name.lastIndexOf('.') + 1) + ".png");
        // Creates target if it is missing. The result is not checked, so a failure shows up when
        // the stream opens.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** Lists an activity with LauncherApps, as a device lists each installed launcher activity. */
    public static void listActivity(ActivityInfo ai) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // LauncherActivityInfo is built by reflection from a LauncherActivityInfoInternal holding
        // the ActivityInfo, a null IncrementalStatesInfo and the current user.
        Class<?> internal = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        Object info = ReflectionHelpers.callConstructor(internal, ClassParameter.from(ActivityInfo.class, ai),
                ClassParameter.from(Class.forName("android.content.pm.IncrementalStatesInfo"), null),
                ClassParameter.from(UserHandle.class, Process.myUserHandle()));
        LauncherActivityInfo lai = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, ctx), ClassParameter.from(internal, info));
        // The shadow keeps the entry, so later LauncherApps queries for this user return it.
        shadowOf((LauncherApps) ctx.getSystemService(Context.LAUNCHER_APPS_SERVICE)).addActivity(Process.myUserHandle(), lai);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so only texts the
        // user could see are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out, so no blank lines are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts come out depth-first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
