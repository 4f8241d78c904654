/*
 * Starts BackendServer, launches the app through AppHost and advances the looper three seconds so
 * the splash's delayed work can run. It then draws the decor view into an ARGB_8888 bitmap and
 * writes it out as PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

/**
 * Starts the app under Robolectric as Android does (the manifest's Application, then the
 * launcher activity), with the backend stand-in running; prints the screen that shows after the
 * splash and saves it as target/screenshot.png. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws IOException {
		BackendServer.start();
		AppHost host = new AppHost(RuntimeEnvironment.getApplication());
		host.launch();
		// Whatever activity is on top after 3000 ms of looper time is the one captured.
		Activity shown = host.idle(3000);
		System.out.println("Showing: " + shown.getClass().getName());
		View root = shown.getWindow().getDecorView();
		// The size comes from the decor view's laid-out bounds; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
