package com.elletor.magiccamera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
	final ShowActivity activity;
	private final String filePath;

	ShareClickListener(ShowActivity a, String fp) {
		activity = a;
		filePath = fp;
	}

	@Override
	public void onClick(View v) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// The stream is a file URI built from filePath, which is fixed when the listener is
		// created.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		shareIntent.setType("image/*");
		// The text is the app name, two spaces, then a store link ending in
		// id=com.elletor.magiccamera for that package.
		shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id="
				+ activity.getPackageName());
		activity.startActivity(shareIntent);
	}
}
