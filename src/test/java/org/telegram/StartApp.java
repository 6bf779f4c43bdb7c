/*
 * Renders the launch screen for inspection: WebServices.start runs before launch, then the title
 * and tile labels are printed and the decor view is drawn into a PNG file.
 */
package org.telegram;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.HuluChat.Gebta.TelecomServiceDialogCell;
import org.telegram.ui.LaunchActivity;

import webservices.WebServices;

/** Starts the app with its stand-ins, prints the first screen and saves it as target/discover.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebServices.start();
        LaunchActivity activity = TestApp.launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Title: " + TestApp.title(activity));
        System.out.println("Tiles: " + TestApp.strings(screen, TelecomServiceDialogCell.class));
        // Under NATIVE graphics mode, draw fills real pixels into a bitmap sized to the laid-out
        // decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist; PNG output ignores the quality value.
        File file = new File("target/discover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
