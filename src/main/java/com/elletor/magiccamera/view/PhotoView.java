/*
 * Draws a bitmap bent through a vertex mesh: refresh stores the bitmap and vertices and
 * invalidates the view, and onDraw renders them once both are non-null.
 */
package com.elletor.magiccamera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PhotoView extends View {
    private Bitmap mBitmap;
    private float[] mVerts;

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context) {
        super(context);
    }
    
    public void refresh(Bitmap bitmap,float[] verts){
    	mBitmap = bitmap;
    	mVerts = verts;
    	this.invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // A 63 by 63 mesh reads (63+1)*(63+1)*2 = 8192 floats from verts, so refresh must pass at
        // least that many.
        if (mBitmap != null && mVerts != null)
            canvas.drawBitmapMesh(mBitmap, 63, 63, mVerts, 0, null, 0, null);
    }
}
