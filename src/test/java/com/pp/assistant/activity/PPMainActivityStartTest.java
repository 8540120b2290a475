package com.pp.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pp.assistant.PPApplication;
import com.pp.assistant.Phone;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.startup.StartupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program starts as a phone starts it: the manifest's application, then the launcher activity
 * its launcher intent names. Prints the texts the home screen shows and writes it to
 * target/home.png (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PPMainActivityStartTest {

    @Test
    public void startsThroughTheManifestAndShowsFourTabs() throws Exception {
        // the phone: external storage mounted, Wi-Fi up
        new PhoneHarness();
        assertTrue(RuntimeEnvironment.getApplication() instanceof PPApplication);
        // the main process's task sets run only when the process is classed as the main one
        assertTrue(StartupManager.isMainProcess);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // the startup's delayed tasks run 3 s after the application starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        ViewGroup tabs = activity.findViewById(R.id.main_tab_container);
        assertEquals(4, tabs.getChildCount());
        View content = activity.findViewById(R.id.main_container);
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("tab " + i + " shows a fragment", ((ViewGroup) content).getChildCount() > 0);
        }
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // the rows' icons come from the stand-in through the image loader and fade in: a while for them
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !iconsShown(root); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Phone.settle(activity);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Home screen texts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen drawn to " + png.getAbsolutePath());
    }

    /** Whether the rows on screen show an icon, and each has its loaded image. */
    private static boolean iconsShown(View root) {
        int shown = 0;
        for (ImageView icon : PhoneHarness.find(root, ImageView.class)) {
            if (icon.getId() == R.id.pp_iv_app_icon && icon.getGlobalVisibleRect(new Rect())) {
                if (!(icon.getDrawable() instanceof TransitionDrawable)) {
                    return false;
                }
                shown++;
            }
        }
        return shown > 0;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
