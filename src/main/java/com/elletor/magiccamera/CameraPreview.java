/*
 * Streams camera preview frames into a PhotoView. Each NV21 frame is turned into ARGB pixels in a
 * reused bitmap, which goes to the view with a 64x64 grid of vertex positions. onResume opens the
 * camera, sizes the buffers from the preview size, builds the grid and then starts the preview.
 * onPause detaches the callback and releases the camera. The shutter draws the view into a new
 * bitmap, saves it as a JPEG and opens ShowActivity on the file.
 */
package com.elletor.magiccamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.elletor.magiccamera.view.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraPreview extends Activity implements Camera.PreviewCallback {
	private Camera mCamera;
	private PhotoView mPhotoView;
	private Bitmap mBitmap;
	/**
	 * Holds x,y pairs for a 64x64 grid, row by row, so vertex (i, j) starts at index (j * 64 + i)
	 * * 2.
	 */
	private final float[] mVerts = new float[64 * 64 * 2];
	private int[] mPixels;
	private int mWidth, mHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		mPhotoView = findViewById(R.id.photo);
		findViewById(R.id.nowarp).setOnClickListener(new NoWarpClickListener(this));
		findViewById(R.id.bulge).setOnClickListener(new BulgeWarpClickListener(this));
		findViewById(R.id.dent).setOnClickListener(new DentWarpClickListener(this));
		findViewById(R.id.square).setOnClickListener(new SquareWarpClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCamera = Camera.open();
		// Width and height must be set before applyWarp, which centres the grid on them, and
		// before any frame arrives.
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mWidth = size.width;
		mHeight = size.height;
		mPixels = new int[mWidth * mHeight];
		mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		applyWarp();
		try {
			// A device needs a preview target; the frames come through the callback.
			mCamera.setPreviewTexture(new SurfaceTexture(10));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The callback is cleared before release so that no frame reaches onPreviewFrame after the
		// camera is gone.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
	}

	/** Shows an NV21 frame, turned into ARGB, through the warp. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		for (int j = 0; j < mHeight; j++)
			for (int i = 0; i < mWidth; i++) {
				// NV21 stores a full Y plane, then one row of interleaved V,U pairs for every two
				// pixel rows, with each pair shared by two columns; i & ~1 picks the pair's V, and
				// uv + 1 is its U.
				int uv = mWidth * mHeight + (j >> 1) * mWidth + (i & ~1);
				// Fixed point with 10 fractional bits. For Y 126, V 200 and U 128: y = 1192 * 110
				// = 131120, v = 72, u = 0, so r is 248768, g is 71144 and b is 131120, which pack
				// to 0xfff24580.
				int y = 1192 * Math.max(0, (data[j * mWidth + i] & 0xff) - 16);
				int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
				int r = clamp(y + 1634 * v), g = clamp(y - 833 * v - 400 * u), b = clamp(y + 2066 * u);
				// Channels are clamped to 18 bits, so dropping 10 bits leaves 0..255; the shifts
				// by 6 and 2 do this while moving red and green into their bytes.
				mPixels[j * mWidth + i] = 0xff000000 | (r << 6 & 0xff0000) | (g >> 2 & 0xff00) | (b >> 10);
			}
		mBitmap.setPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
		mPhotoView.refresh(mBitmap, mVerts);
	}

	private static int clamp(int c) {
		return Math.max(0, Math.min(262143, c));
	}

	/** A point at distance r < 1 from the centre moves to r * (2 - r) in a bulge, r * (1 + r) / 2 in a dent. */
	public void applyWarp() {
		// Any stored value other than SQUAREWARP, DENTWARP or NOWARP gets the bulge.
		String warp = getPreferences(MODE_PRIVATE).getString("WRAP_KEY", "NOWARP");
		float cx = mWidth / 2f, cy = mHeight / 2f;
		for (int j = 0, n = 0; j < 64; j++)
			for (int i = 0; i < 64; i++) {
				// dx and dy run from -1 at the first column or row to 1 at the last; SQUAREWARP
				// takes the larger of the two, so its rings are squares.
				float dx = i / 31.5f - 1, dy = j / 31.5f - 1;
				float r = warp.equals("SQUAREWARP") ? Math.max(Math.abs(dx), Math.abs(dy)) : (float) Math.hypot(dx, dy);
				// Every edge vertex has r >= 1 and keeps k = 1, so the frame's border never moves.
				// At i 16, j 32, r is about 0.49: a bulge scales the offset by about 1.51, and a
				// dent by about 0.75.
				float k = r >= 1 || warp.equals("NOWARP") ? 1 : warp.equals("DENTWARP") ? (1 + r) / 2 : 2 - r;
				mVerts[n++] = cx + cx * dx * k;
				mVerts[n++] = cy + cy * dy * k;
			}
		mPhotoView.refresh(mBitmap, mVerts);
	}

	/** The shutter's onClick. */
	public void takePhoto(View v) {
		Bitmap photo = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mPhotoView.draw(new Canvas(photo));
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		startActivity(new Intent(this, ShowActivity.class).putExtra(ShowActivity.PATH, file.getPath()));
	}
}
