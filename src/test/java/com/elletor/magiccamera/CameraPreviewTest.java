/*
 * Robolectric tests that drive CameraPreview with a synthetic preview frame and button clicks,
 * reading private fields by reflection. They check the colour conversion, how each warp moves grid
 * vertices, that the chosen warp survives a new activity, that the shutter writes a JPEG, and what
 * ShowActivity shares.
 */
package com.elletor.magiccamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {
	private final CameraPreview activity = Robolectric.setupActivity(CameraPreview.class);

	private float[] verts(CameraPreview a) {
		return getField(a.findViewById(R.id.photo), "mVerts");
	}

	private float x(int i, int j) {
		return verts(activity)[(j * 64 + i) * 2];
	}

	/** Feeds a red 640x480 NV21 frame, then clicks the shutter. */
	private Intent shoot() {
		// Assumes a 640x480 preview: every Y is 126 and every V,U pair is 200,128, which the
		// conversion turns into 0xfff24580.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		Arrays.fill(frame, 0, 640 * 480, (byte) 126);
		for (int k = 640 * 480; k < frame.length; k += 2) frame[k] = (byte) 200;
		shadowOf((Camera) getField(activity, "mCamera")).invokePreviewCallback(frame);
		activity.findViewById(R.id.shutter).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void previewShowsEachFrame() {
		shoot();
		assertEquals(0xfff24580, ((Bitmap) getField(activity.findViewById(R.id.photo), "mBitmap")).getPixel(5, 7));
	}

	@Test
	public void eachWarpMovesTheVerticesItsOwnWay() {
		// (8, 8) sits at r of about 1.05, so a bulge leaves it in place; the square measure gives
		// r of about 0.75 and pushes it outward. A bulge moves (16, 32) away from the centre, and
		// a dent moves it toward the centre.
		float plain = x(16, 32), diagonal = x(8, 8);
		activity.findViewById(R.id.bulge).performClick();
		assertTrue(x(16, 32) < plain);
		assertEquals(diagonal, x(8, 8), 1e-3);
		assertEquals(0, x(0, 32), 1e-3);
		activity.findViewById(R.id.dent).performClick();
		assertTrue(x(16, 32) > plain);
		activity.findViewById(R.id.square).performClick();
		assertTrue(x(8, 8) < diagonal);
		activity.findViewById(R.id.nowarp).performClick();
		assertEquals(plain, x(16, 32), 1e-3);
	}

	@Test
	public void noWarpByDefaultAndTheChoiceIsKeptOnANewStart() {
		// Under NOWARP, x = 320 + 320 * (16 / 31.5 - 1), which equals 640 * 16 / 63.
		assertEquals(640 * 16 / 63f, x(16, 32), 1e-3);
		activity.findViewById(R.id.dent).performClick();
		// A fresh activity reads the stored choice, so its grid must equal the dent grid.
		assertArrayEquals(verts(activity), verts(Robolectric.setupActivity(CameraPreview.class)), 1e-3f);
	}

	@Test
	public void shutterSavesAJpeg() {
		assertEquals(640, BitmapFactory.decodeFile(shoot().getStringExtra(ShowActivity.PATH)).getWidth());
	}

	@Test
	public void shareSendsThePhoto() {
		Intent shot = shoot();
		// Built from the intent the shutter started, so it receives the saved path.
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class, shot).setup().get();
		show.findViewById(R.id.share).performClick();
		Intent sent = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/*", sent.getType());
		assertEquals(shot.getStringExtra(ShowActivity.PATH), ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("Magic Camera  https://play.google.com/store/apps/details?id=com.elletor.magiccamera",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
