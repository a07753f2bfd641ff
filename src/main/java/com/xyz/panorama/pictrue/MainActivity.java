/*
 * Shows a full-screen OpenGL ES 2.0 view whose renderer is a Ball built from one of ten drawables,
 * chosen by the exact latitude and longitude passed in the launching Intent. Finger drags change
 * the Ball's xAngle and yAngle fields. The activity passes its pause and resume on to the GL view.
 */
package com.xyz.panorama.pictrue;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.xyz.map.R;

public class MainActivity extends Activity {
    GLSurfaceView mGlSurfaceView;
    Ball mBall;
    /**
     * Last touch position, updated on every event, so each move adds only the step since the
     * previous event.
     */
    private float mPreviousY;
    private float mPreviousX;
    private int drawableId = 0;

    private Double lat;
    private Double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        drawableId = intent.getIntExtra("drawableId", 0);

        // A missing extra defaults to 0.0, which matches no branch below, so the activity
        // finishes.
        lat = intent.getDoubleExtra("lat",0);
        lng = intent.getDoubleExtra("lng",0);
        mGlSurfaceView = new GLSurfaceView(this);
        // Must be called before setRenderer so that the context is created for OpenGL ES 2.0.
        mGlSurfaceView.setEGLContextClientVersion(2);

        // Both values must equal these literals exactly as doubles. A point that differs by any
        // rounding falls through every branch and leaves mBall null.
        if(lat==28.180461 && lng==112.898778) {
            mBall = new Ball(this, R.drawable.p1);
            System.out.println("21321321321321321321321321321321321321321321");
        }else if(lat==28.175272 && lng==112.901038){
            mBall = new Ball(this, R.drawable.p2);
        }else if(lat==28.194373 && lng==112.909889){
            mBall = new Ball(this, R.drawable.p3);
        }else if(lat==28.193834 && lng==112.914633){
            mBall = new Ball(this, R.drawable.p4);
        }else if(lat==28.193834 && lng==112.914784){
            mBall = new Ball(this, R.drawable.p5);
        }else if(lat==28.187468 && lng==112.887495){
            mBall = new Ball(this, R.drawable.p6);
        }else if(lat==28.181831 && lng==112.898015){
            mBall = new Ball(this, R.drawable.p7);
        }else if(lat==28.179064 && lng==112.888216){
            mBall = new Ball(this, R.drawable.p8);
        }else if(lat==28.188638 && lng==112.898555){
            mBall = new Ball(this, R.drawable.p9);
        }else if(lat==28.193102 && lng==112.902498){
            mBall = new Ball(this, R.drawable.p10);
        }
        if (mBall == null) { finish(); return; } // no photo for a point outside the table
        mGlSurfaceView.setRenderer(mBall);
        setContentView(mGlSurfaceView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float y = e.getY();
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = y - mPreviousY;
                float dx = x - mPreviousX;
                // A horizontal drag turns yAngle and a vertical drag turns xAngle, by 0.3 per
                // pixel: a 100 pixel drag to the right adds 30 to yAngle.
                mBall.yAngle += dx * 0.3f;
                mBall.xAngle += dy * 0.3f;
                break;
            default:
                break;
        }
        mPreviousY = y;
        mPreviousX = x;
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView needs its host's pause and resume to stop and restart its rendering
        // thread.
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onPause();
        }
    }
}
