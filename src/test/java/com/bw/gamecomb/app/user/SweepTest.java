/*
 * Feeds synthetic camera preview frames to SweepActivity and checks the dialog that offers a
 * decoded address. start fires surfaceCreated on the preview's fake holder, so the activity opens
 * its camera and starts previewing. scan pushes a frame through the camera's preview callback and
 * waits for a new dialog to show. One test visits the address, which starts OpenUrlActivity with
 * it and finishes the scanner; the other cancels and expects a second code to decode into a new
 * dialog.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.OpenUrlActivity;
import com.bw.gamecomb.app.activity.SweepActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The scanner: a camera frame holding a QR code is decoded and its address offered. */
@RunWith(RobolectricTestRunner.class)
public class SweepTest extends ServerTestBase {

	/**
	 * The frame size must match what frame() fills.
	 */
	static final int W = 640, H = 480;

	/** a 640x480 NV21 preview frame, white, with the QR code of text in its middle (none for null) */
	static byte[] frame(String text) throws Exception {
		// NV21 holds W*H luma bytes followed by W*H/2 interleaved chroma bytes: 307200 + 153600 =
		// 460800 for 640x480. Luma 235 is white and chroma 128 is neutral.
		byte[] nv21 = new byte[W * H * 3 / 2];
		Arrays.fill(nv21, 0, W * H, (byte) 235);
		Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
		if (text != null) {
			// The 400x400 code sits at x 120 and y 40, that is (640-400)/2 and (480-400)/2, so it
			// is centred; each dark module gets luma 16.
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					if (m.get(x, y)) {
						nv21[(40 + y) * W + 120 + x] = 16;
					}
				}
			}
		}
		return nv21;
	}

	/** starts the scanner and lets its preview surface appear; the camera it opened */
	static Camera start(Activity a) {
		SurfaceView preview = (SurfaceView) a.findViewById(R.id.preview_view);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Calling each registered callback's surfaceCreated mimics the preview surface becoming
		// ready, which is what makes the activity start the camera.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		// The camera is taken from the activity's mCamera field, and it must already be
		// previewing.
		Camera camera = ReflectionHelpers.getField(a, "mCamera");
		assertTrue(shadowOf(camera).isPreviewing());
		return camera;
	}

	static Dialog scan(Activity a, Camera camera, String text) throws Exception {
		// The previous dialog is kept so that one still showing from before is not mistaken for
		// the result of this frame.
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(camera).invokePreviewCallback(frame(text));
		waitFor(a, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void scannedAddressShowsAndVisitOpensIt() throws Exception {
		Activity a = Robolectric.buildActivity(SweepActivity.class, new Intent()).setup().get();
		Camera camera = start(a);
		// a frame without a code: nothing shows, the next frame is asked for
		shadowOf(camera).invokePreviewCallback(frame(null));
		StartApp.run(a, 1000);
		// A frame without a code leaves no dialog at all in this test.
		assertEquals(null, ShadowDialog.getLatestDialog());

		// The address is built on the server's base URL and must come back unchanged, in the
		// dialog and in the url extra.
		String address = server.baseUrl() + "/topic/401.html";
		Dialog dialog = scan(a, camera, address);
		assertEquals(address, ((TextView) dialog.findViewById(R.id.dialog_sweep_address)).getText().toString());
		dialog.findViewById(R.id.sweep_visit).performClick();
		assertFalse(dialog.isShowing());
		Intent visit = shadowOf(a).getNextStartedActivity();
		assertEquals(OpenUrlActivity.class.getName(), visit.getComponent().getClassName());
		assertEquals(address, visit.getStringExtra("url"));
		// Visiting both dismisses the dialog and finishes the scanner.
		assertTrue(a.isFinishing());
	}

	@Test
	public void cancelClosesTheDialogAndScanningGoesOn() throws Exception {
		Activity a = Robolectric.buildActivity(SweepActivity.class, new Intent()).setup().get();
		Camera camera = start(a);
		Dialog dialog = scan(a, camera, "http://127.0.0.1/a");
		dialog.findViewById(R.id.sweep_canle).performClick();
		StartApp.run(a, 200);
		assertFalse(dialog.isShowing());
		assertFalse(a.isFinishing());
		Dialog next = scan(a, camera, "http://127.0.0.1/b");
		// Cancelling only dismisses the old dialog; the next code yields a new dialog object with
		// the new address.
		assertNotSame(dialog, next);
		assertEquals("http://127.0.0.1/b", ((TextView) next.findViewById(R.id.dialog_sweep_address)).getText().toString());
	}
}
