/*
 * Builds HomeActivity with native graphics at a fixed screen size and waits for the services view
 * and the network requests to settle. It then prints the title and the text views on screen, and
 * draws the decor view into a PNG file.
 */
package com.ralnonia.tadweer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ralnonia.tadweer.activities.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see the README): opens the launcher screen against the stand-in backend, prints the
 * texts it shows and saves a screenshot as target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends BackendTestCase {

    @Test
    public void start() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // The services view may appear only after loading finishes, so waitUntil keeps running the
        // main looper meanwhile.
        waitUntil(() -> home.findViewById(R.id.services) != null);
        waitForRequests();
        // The condition is already true, so this runs one more 10 ms looper step and handles
        // callbacks posted by the last responses.
        waitUntil(() -> true);

        System.out.println("== " + home.getSupportActionBar().getTitle());
        for (View view : views(home.getWindow().getDecorView())) {
            // Only text views that are shown and not empty are printed.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
        }
        View screen = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
