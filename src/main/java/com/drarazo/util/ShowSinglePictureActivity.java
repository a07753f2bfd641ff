/*
 * Shows one picture and, for a local file, lets the user delete it by sending a result back to the
 * caller. The intent's activityId decides which extra keys are read and which result code and key
 * are returned. Paths containing http load through FinalBitmap, and tapping the image closes the
 * screen; other paths are decoded locally, and that bitmap is released in onDestroy.
 */
package com.drarazo.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drarazo.R;

import net.tsz.afinal.FinalBitmap;

public class ShowSinglePictureActivity extends Activity {
    Bitmap currentBitmap;
    private int position;
    private int activityid=0;
    private FinalBitmap bitmap =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showsinglepictureactivity);
        bitmap = FinalBitmap.create(this);
        ImageView imageView=(ImageView) findViewById(R.id.showsinglepicture_image);
        String file_path;

        // An activityId of 21 switches to the img1 and position1 keys and is stored so the delete
        // click can answer with code 6 and key delete1; any other value, including the default 0,
        // uses img and position and leads to code 7 and key delete.
        if (21 == getIntent().getIntExtra("activityId", 0)) {
            activityid = getIntent().getIntExtra("activityId", 0);
            file_path = getIntent().getExtras().getString("img1");
            position  = getIntent().getExtras().getInt("position1");
        } else {
            file_path = getIntent().getExtras().getString("img");
            position  = getIntent().getExtras().getInt("position");
        }

        // This is a substring test, so any path containing http anywhere is treated as remote.
        if(file_path.contains("http")){
            bitmap.display(imageView, file_path);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowSinglePictureActivity.this.finish();
                }
            });
            ImageView delete_image = (ImageView) findViewById(R.id.showsinglepicture_caa_delete_img);
            // Remote images are not offered for deletion, so the delete button is hidden.
            delete_image.setVisibility(View.GONE);
        }else {
            currentBitmap = PictureUtil.getSmallBitmap(file_path);
            imageView.setImageBitmap(currentBitmap);
            ImageView caa_delete_img = (ImageView) findViewById(R.id.showsinglepicture_caa_delete_img);
            caa_delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (21 == activityid) {
                        intent.putExtra("delete1", "delete");
                        setResult(6, intent);
                    } else {
                        intent.putExtra("delete", "delete");
                        setResult(7, intent);
                    }
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // currentBitmap is set only for local files, so for remote images nothing is recycled
        // here.
        if (null != currentBitmap && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            System.gc();
        }
    }
}
