/*
 * Exercises the full-size image screen's buttons under Robolectric: rate, set wallpaper, share,
 * save and back. setUp grants storage writing and writes a 7 x 2 PNG to a temporary folder. It
 * opens Image_Full_View_Activity with that file's URL in "news_Item" and waits until the image
 * view shows a bitmap of those proportions. Each test reads its results back from shadows: started
 * intents, the latest toast or dialog, the wallpaper bitmap, and files under the external storage
 * directory.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

import static com.zenmelin.banglapopularfunnytrollpicstatus.TestData.image;
import static com.zenmelin.banglapopularfunnytrollpicstatus.TestData.shows;
import static com.zenmelin.banglapopularfunnytrollpicstatus.TestData.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageFullViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Image_Full_View_Activity screen;
    /**
     * The storage root where the share and save tests look for their output files.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        // Granted first so save and share reach their writing code; the one test that denies it
        // does so after setUp.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("news_Item", image(folder.getRoot(), "wide.png", 7, 2));
        screen = Robolectric.buildActivity(Image_Full_View_Activity.class, intent).setup().get();
        final ImageView image = screen.findViewById(R.id.image_details);
        // Waiting for the 7:2 bitmap keeps the buttons from acting on the square placeholder;
        // shows accepts a ratio of 3.5 within 3.5 / 50 = 0.07.
        assertTrue(waitFor(() -> shows(image, 7, 2)));
    }

    private Bitmap wallpaper() {
        // The bitmap recorded for the system wallpaper; the not-connected test expects none there.
        return shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** The first bytes of the file. */
    private static byte[] start(File file, int length) throws Exception {
        // copyOf pads with zeros when the file is shorter than length, so a short file fails the
        // comparison instead of throwing.
        return Arrays.copyOf(Files.readAllBytes(file.toPath()), length);
    }

    @Test
    public void rateOpensTheStorePage() {
        screen.findViewById(R.id.rate_btn).performClick();
        assertEquals("Rating This Apps", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenmelin.banglapopularfunnytrollpicstatus", store.getDataString());
    }

    @Test
    public void setWallpaperSetsTheShownImageWhenConnected() {
        screen.findViewById(R.id.set_btn).performClick();
        assertNotNull(wallpaper());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void setWallpaperAsksForTheInternetWhenNotConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network drives the not-connected branch: a titled dialog shows and no
        // wallpaper is set.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.findViewById(R.id.set_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        assertNull(wallpaper());
    }

    @Test
    public void shareWritesAJpegAndOffersAChooser() throws Exception {
        screen.findViewById(R.id.share_btn).performClick();
        File shared = new File(storage, "Imagedemo.jpg");
        // The leading bytes are compared with a fixed signature, so the encoding is checked and
        // not just that the file exists.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, start(shared, 2));

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream must point at the same file just checked, under the sdcard root.
        assertEquals(Uri.parse("file:///sdcard/Imagedemo.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareThatCannotWriteItsFileSaysSoAndOffersNoChooser() {
        // A directory already at the file's path makes writing it fail, which drives the share
        // error branch.
        assertTrue(new File(storage, "Imagedemo.jpg").mkdir());
        screen.findViewById(R.id.share_btn).performClick();
        assertEquals(" Error in Share !\n TRY AGAIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void saveAndShareWithoutStorageOnlyAskForIt() {
        // Denied after setUp, so the screen already shows the image when the buttons are pressed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.dn_btn).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        screen.findViewById(R.id.share_btn).performClick();
        assertFalse(new File(storage, "Funny Troll Photos").exists());
        assertFalse(new File(storage, "Imagedemo.jpg").exists());
        // Drains every started intent, not just the next one, so a chooser anywhere in the queue
        // fails the test.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
        }
    }

    @Test
    public void saveWritesAPngIntoThePhotosFolder() throws Exception {
        screen.findViewById(R.id.dn_btn).performClick();
        File[] saved = new File(storage, "Funny Troll Photos").listFiles();
        // Exactly one file must appear; its name is checked only by extension.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, start(saved[0], 4));
        assertEquals("Download Completed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheFullView() {
        screen.onBackPressed();
        // Only finishing is checked; no next activity is expected.
        assertTrue(screen.isFinishing());
    }
}
