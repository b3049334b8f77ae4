/*
 * When clicked, stores NOWARP under WRAP_KEY in the preview's private preferences, then calls
 * applyWarp on the preview.
 */
package com.elletor.magiccamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

class NoWarpClickListener implements View.OnClickListener {
	final CameraPreview preview;
	NoWarpClickListener(CameraPreview p){
		preview = p;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences sp = preview.getPreferences(Context.MODE_PRIVATE);
        Editor e = sp.edit();
        e.putString("WRAP_KEY", "NOWARP");
        // commit writes synchronously, so the new choice is stored before applyWarp is called.
        e.commit();
		preview.applyWarp();
	}

}
