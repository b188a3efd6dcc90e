/*
 * Checks the category grid screens against a database served from files. setUp writes a tall 3 x 5
 * and a wide 7 x 2 PNG, plus the node "Bangla Funny Status 1" whose children link to them in that
 * order. It then points the system property firebase.database.url at the folder. A screen reads
 * its node, makes a tile per child and loads each linked image, which the tests await on the main
 * looper. The tests also cover the banner, taps, back, an unreachable database, a screen left
 * before its node arrives, and another screen's own node.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics;

import static com.zenmelin.banglapopularfunnytrollpicstatus.TestData.image;
import static com.zenmelin.banglapopularfunnytrollpicstatus.TestData.node;
import static com.zenmelin.banglapopularfunnytrollpicstatus.TestData.shows;
import static com.zenmelin.banglapopularfunnytrollpicstatus.TestData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.zenmelin.banglapopularfunnytrollpicstatus.Image_Full_View_Activity;
import com.zenmelin.banglapopularfunnytrollpicstatus.MainActivity;
import com.zenmelin.banglapopularfunnytrollpicstatus.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageGridTest {

    @Rule
    public TemporaryFolder database = new TemporaryFolder();
    private String tall;
    private String wide;

    @Before
    public void setUp() throws Exception {
        tall = image(database.getRoot(), "tall.png", 3, 5);
        wide = image(database.getRoot(), "wide.png", 7, 2);
        node(database.getRoot(), "Bangla Funny Status 1", tall, wide);
        // Set before any screen is built, and cleared in tearDown because a system property
        // outlives the test.
        System.setProperty("firebase.database.url", database.getRoot().toURI().toString());
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.database.url");
    }

    private static RecyclerView grid(Class<? extends Activity> screen) {
        // Builds and fully starts the screen; the activity stays reachable through the grid's
        // context.
        return Robolectric.buildActivity(screen).setup().get().findViewById(R.id.img_list);
    }

    @Test
    public void gridShowsEachChildOfItsNodeAsATileWithItsImage() throws Exception {
        Activity screen = Robolectric.buildActivity(Image_Items_1.class).setup().get();
        LinearLayout banner = screen.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        final RecyclerView grid = screen.findViewById(R.id.img_list);
        // The tall image must be child 0 and the wide one child 1; their different ratios show the
        // tiles follow key order 1, 2.
        assertTrue(waitFor(() -> grid.getChildCount() == 2
                && shows((ImageView) grid.getChildAt(0), 3, 5) && shows((ImageView) grid.getChildAt(1), 7, 2)));
        // The adapter count is checked as well, since child views are only the attached tiles.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void tappingATileOpensItsImageInTheFullView() throws Exception {
        final RecyclerView grid = grid(Image_Items_1.class);
        assertTrue(waitFor(() -> grid.getChildCount() == 2));
        View tile = grid.getChildAt(1);
        tile.performClick();

        Intent full = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(Image_Full_View_Activity.class.getName(), full.getComponent().getClassName());
        // The extra carries the link exactly as stored in the node, here the wide image's file
        // URL.
        assertEquals(wide, full.getStringExtra("news_Item"));
        // Tapping hides the tile and shows a wait toast while the full view opens.
        assertEquals(View.INVISIBLE, tile.getVisibility());
        assertEquals(" Please Wait.. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheMainScreenAndClosesTheGrid() {
        Activity screen = Robolectric.buildActivity(Image_Items_1.class).setup().get();
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gridStaysEmptyAndUpWhenTheDatabaseIsOutOfReach() throws Exception {
        // With no base URL the read reaches no database; the sleep and idle let any failure reach
        // the main thread before checking the screen is open and empty.
        System.clearProperty("firebase.database.url");
        final RecyclerView grid = grid(Image_Items_1.class);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertFalse(((Activity) grid.getContext()).isFinishing());
    }

    @Test
    public void gridLeftBeforeItsNodeArrivesLetsGoOfItAndReadsItAgainOnReturn() throws Exception {
        final byte[] node = Files.readAllBytes(new File(database.getRoot(), "Bangla Funny Status 1.json").toPath());
        final CountDownLatch left = new CountDownLatch(1);
        // Two answered requests must complete before the checks after the await run.
        final CountDownLatch answered = new CountDownLatch(2);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Each request blocks here, so no node reaches the screen until it has been paused
                // and stopped.
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, node.length);
            exchange.getResponseBody().write(node);
            exchange.close();
            answered.countDown();
        });
        server.start();
        // Port 0 let the system pick a free port; the URL uses the one actually bound.
        System.setProperty("firebase.database.url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
        try {
            ActivityController<Image_Items_1> controller = Robolectric.buildActivity(Image_Items_1.class).setup();
            final RecyclerView grid = controller.get().findViewById(R.id.img_list);
            RecyclerView.Adapter<?> shown = grid.getAdapter();
            // Stopping before releasing the server makes the answer arrive after the screen was
            // left.
            controller.pause().stop();
            left.countDown();
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter kept from the first start stays empty, since the late answer is not
            // delivered to it.
            assertEquals(0, shown.getItemCount());

            // Restarting the same activity brings both tiles back, so the node is read again on
            // return.
            controller.restart().start().resume();
            assertTrue(waitFor(() -> grid.getChildCount() == 2));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anotherGridReadsItsOwnNode() throws Exception {
        // A second node with one child; Image_Items_10 must show only that tile, not node 1's two.
        node(database.getRoot(), "Bangla Funny Status 10", wide);
        final RecyclerView grid = grid(Image_Items_10.class);
        assertTrue(waitFor(() -> grid.getChildCount() == 1 && shows((ImageView) grid.getChildAt(0), 7, 2)));
    }
}
