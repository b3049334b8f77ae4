/*
 * Displays the JPEG whose path arrives in the PATH extra and gives that same path to the share
 * button's listener.
 */
package com.elletor.magiccamera;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class ShowActivity extends Activity {
	static final String PATH = "path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);
		String path = getIntent().getStringExtra(PATH);
		((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeFile(path));
		findViewById(R.id.share).setOnClickListener(new ShareClickListener(this, path));
	}
}
