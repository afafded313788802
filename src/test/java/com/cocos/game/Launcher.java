package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: under Robolectric, the real App and the manifest's launcher activity. Prints the log
 * and the texts each screen shows; -Dtap=ID taps the view of that id on each screen that has it,
 * and the screens it opens follow. Run as: mvn -q test -Dtest=Launcher [-Dtap=agree_button]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String tap = System.getProperty("tap", "");
        // Follows at most 5 screens and stops when a screen starts nothing.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            // getIdentifier returns 0 for an unknown name, including the empty default, and then
            // nothing is tapped.
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            // Hidden views are not tapped, for example parts of a consent layout that is GONE.
            if (view != null && view.isShown()) {
                System.out.println("== tap " + tap);
                view.performClick();
                settle();
            }
            // Removes the intent this screen started. A null intent ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Runs the main looper over four seconds while the background work goes on. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 20 ms sleep and 100 ms looper time make 4 s on the looper in about 0.8 s of
        // real time. That outlasts the 2 s consent wait and the 3 s splash wait.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped. Buttons are TextViews, so their labels print too.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
