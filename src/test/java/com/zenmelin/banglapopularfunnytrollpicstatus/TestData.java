package com.zenmelin.banglapopularfunnytrollpicstatus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Images and database nodes on disk for the tests, and a wait on the main looper. */
public final class TestData {

    /** Writes a width x height PNG as dir/name and returns its file: URL. */
    public static String image(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }

    /** Writes a node with one child per link, keyed 1, 2, ..., as the REST API serves it from dir. */
    public static void node(File dir, String node, String... links) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < links.length; i++) {
            json.append(i == 0 ? "" : ",").append('"').append(i + 1).append("\":{\"img_link_3D\":\"").append(links[i]).append("\"}");
        }
        Files.write(new File(dir, node + ".json").toPath(), json.append('}').toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper, frames included, until the condition holds or 10 seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return condition.getAsBoolean();
    }

    /** Whether the view shows a loaded bitmap of the given proportions (the placeholder is square). */
    public static boolean shows(ImageView view, int width, int height) {
        Drawable drawable = view.getDrawable();
        double ratio = (double) width / height;
        return drawable instanceof BitmapDrawable
                && Math.abs((double) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() - ratio) < ratio / 50;
    }
}
