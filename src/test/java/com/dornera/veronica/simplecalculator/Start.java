/*
 * Runs the calculator under Robolectric as a JUnit test, taps buttons named in the comma-separated
 * keys property, prints both text fields and writes a rendering of the window to a PNG. Qualifiers
 * are applied before the activity is built, so its resources are loaded for that configuration.
 */
package com.dornera.veronica.simplecalculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the calculator with Robolectric as its Android host, taps the buttons named in -Dkeys
 * (layout ids without "button_"), prints the history line and the display, and saves the window
 * as target/calculator.png. -Dqualifiers (for example "land") configures the device first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        // This must happen before buildActivity; setting it later would not change the activity
        // already created.
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (String key : System.getProperty("keys", "").split(",")) {
            // Blank entries, as from an empty property or a doubled comma, are skipped.
            if (key.trim().isEmpty()) continue;
            int id = activity.getResources().getIdentifier("button_" + key.trim(), "id", activity.getPackageName());
            // getIdentifier returns 0 when no resource has that name.
            if (id == 0) throw new IllegalArgumentException("no button named " + key);
            activity.findViewById(id).performClick();
        }
        System.out.println("history: " + ((TextView) activity.findViewById(R.id.editText_history)).getText());
        System.out.println("display: " + ((TextView) activity.findViewById(R.id.editText_result)).getText());

        // Native graphics mode makes draw() produce real pixels in the bitmap.
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/calculator.png").getAbsoluteFile();
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }
}
