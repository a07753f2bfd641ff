/*
 * Stand-in for the Tencent street view SDK (com.tencent.tencentmap.streetviewsdk), which no registry serves.
 * A renderer, not rebuilt: a plain View that holds a StreetViewPanorama and shows its position
 * as text on a plain ground; a drag turns its camera when panning gestures are enabled.
 */
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StreetViewPanoramaView extends View {

    private final StreetViewPanorama panorama = new StreetViewPanorama(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public StreetViewPanoramaView(Context context) {
        super(context);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreetViewPanorama getStreetViewPanorama() {
        return panorama;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0x37, 0x47, 0x4F));
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        canvas.drawText(panorama.getLatitude() + ", " + panorama.getLongitude(), 16, getHeight() / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            panorama.turn((event.getX() - lastX) * 0.2f, (event.getY() - lastY) * 0.2f);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
