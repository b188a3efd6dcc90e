/*
 * Walks the app's start as the home screen would: the launcher intent, the policy screen on a
 * first run, and the category list once the policy is accepted. The start and launcher helpers
 * build an activity from an intent by its class name, and AppStart reuses them to follow a chain
 * of screens. Screens share state only through the "MyPref" preferences, which the tests read
 * under the same name. A test can therefore preset "status" or "terms" before it starts a screen.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_1;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    /** Starts the activity that the intent names, as the system would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the whole start through resume, so a screen that finishes in onCreate comes
        // back already finishing.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher intent of the manifest, as the home screen sends it. */
    static Intent launcher(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void firstStartAcceptsThePolicyBeforeTheMainScreen() throws Exception {
        // Fixes which application class the test runtime gives the app.
        assertEquals(Off_Cap_Activity.class, context.getClass());
        Activity main = start(launcher(context));
        assertEquals(MainActivity.class, main.getClass());
        // With no stored status, MainActivity finishes in onCreate and leaves the policy intent
        // queued.
        assertTrue(main.isFinishing());

        Activity policy = start(shadowOf(main).getNextStartedActivity());
        assertEquals(Policy_Activity.class, policy.getClass());
        WebView page = policy.findViewById(R.id.webvew);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());

        policy.findViewById(R.id.Ok_Btn).performClick();
        assertNull(shadowOf(policy).getNextStartedActivity());
        // Reading with default true passes only if false was actually stored, not merely absent.
        assertFalse(preferences.getBoolean("status", true));

        ((CheckBox) policy.findViewById(R.id.terms_condition)).setChecked(true);
        // Ticking the box stores "terms" at once, before OK is pressed.
        assertTrue(preferences.getBoolean("terms", false));
        policy.findViewById(R.id.Ok_Btn).performClick();
        assertTrue(preferences.getBoolean("status", false));
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void policyReopenedWithItsBoxTickedAcceptsOnOk() throws Exception {
        // commit writes synchronously, so the value is in place before the screen reads it.
        preferences.edit().putBoolean("terms", true).commit();
        Activity policy = start(new Intent(context, Policy_Activity.class));
        assertTrue(((CheckBox) policy.findViewById(R.id.terms_condition)).isChecked());
        policy.findViewById(R.id.Ok_Btn).performClick();
        assertTrue(preferences.getBoolean("status", false));
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedStartShowsTenCategoriesEachOpeningItsGrid() throws Exception {
        preferences.edit().putBoolean("status", true).commit();
        Activity main = start(launcher(context));
        assertFalse(main.isFinishing());
        LinearLayout categories = main.findViewById(R.id.categories);
        // Ten children match MainActivity's ten classes; the first and last are clicked to check
        // both ends of that pairing.
        assertEquals(10, categories.getChildCount());

        categories.getChildAt(0).performClick();
        assertEquals(Image_Items_1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        categories.getChildAt(9).performClick();
        assertEquals(Image_Items_10.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
