package com.example.zonghenggongkao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * "Starts the program": starts the backend stand-in, launches the manifest's launcher activity (or
 * -Dactivity=fully.qualified.Name) under Robolectric, prints its view tree and any dialog it shows, and
 * saves screenshots. Not matched by surefire's default
 * test patterns, so it runs only when asked for: mvn -q test -Dtest=LaunchApp  (or via RunApp.main).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Backend.start();
        Context ctx = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
                : new Intent().setClassName(ctx, name);
        if (intent == null) throw new AssertionError("manifest declares no MAIN/LAUNCHER activity");
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);

        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Launched " + cls.getName() + " (application " + ctx.getClass().getName() + ")");
        System.out.println(Screens.dump(a.getWindow().getDecorView()));
        File png = Screens.screenshot(a, System.getProperty("screenshot.name", "launch"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.getWindow().getDecorView();
            System.out.println("Dialog " + dialog.getClass().getName() + ":");
            System.out.println(Screens.dump(view));
            System.out.println("Screenshot: " + Screens.screenshot(view, png.getName().replace(".png", "-dialog")));
        }
    }
}
