package gk.gkcurrentaffairs;

import static stubserver.TestServer.await;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import gk.gkcurrentaffairs.activity.HomeActivity;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The start (README, "Start the app"), not a test of the suite: starts the stub server, launches
 * the app from its launcher under Robolectric, prints the texts the home screen shows once the
 * server's sections are in, and saves a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestServer.start();
        try {
            HomeActivity home = Launcher.start().get();
            // Waits for the server's sections, which arrive after the screen is shown.
            await(() -> Launcher.texts(home).contains("SSC CGL"));
            System.out.println("---- home screen ----");
            for (String text : Launcher.texts(home)) {
                System.out.println(text);
            }
            // The same size Launcher.texts lays out, so the picture matches. The class's NATIVE
            // graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(Launcher.WIDTH, Launcher.HEIGHT, Bitmap.Config.ARGB_8888);
            home.getWindow().getDecorView().draw(new Canvas(bitmap));
            // Relative to the working directory. FileOutputStream throws if the target folder does
            // not exist.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("---- picture: " + png.getAbsolutePath());
        } finally {
            // Stops the server even if the start or the drawing fails.
            server.stop();
        }
    }
}
