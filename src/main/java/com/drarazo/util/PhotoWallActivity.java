package com.drarazo.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarazo.R;
import com.drarazo.bean.LifeMeixiCommitImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery picker of the post composers and AddEventActivity. They start it with "activity",
 * their own class, and "hasimagelist", the pictures they hold (the "+" cell as a null). The
 * gallery's photos show in a grid, those already held checked; a tap checks or unchecks a new one.
 * "完成" starts the caller's class again with "code" 100 and "paths": the pictures it held followed
 * by the newly checked ones, since the new screen starts with an empty list; CLEAR_TOP closes the
 * old one underneath. With nothing new checked, "完成" goes back like "返回".
 */
public class PhotoWallActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Class<?> caller;
    private final List<String> held = new ArrayList<String>();
    private final List<String> checked = new ArrayList<String>();
    private final List<String> photos = new ArrayList<String>();
    private SDCardImageLoader loader;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall);
        caller = (Class<?>) getIntent().getSerializableExtra("activity");
        List<?> has = (List<?>) getIntent().getSerializableExtra("hasimagelist");
        if (has != null) {
            for (Object image : has) {
                if (image != null) {
                    held.add(((LifeMeixiCommitImage) image).getImagePath());
                }
            }
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        ScreenUtils.initScreen(this);
        loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
        GridView grid = (GridView) findViewById(R.id.photo_wall_grid);
        grid.setEmptyView(findViewById(R.id.photo_wall_empty));
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.photo_wall_back).setOnClickListener(this);
        findViewById(R.id.photo_wall_done).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = photos.get(position);
        if (!held.contains(path) && !checked.remove(path)) {
            checked.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_wall_done && !checked.isEmpty()) {
            ArrayList<String> paths = new ArrayList<String>(held);
            paths.addAll(checked);
            Intent intent = new Intent(this, caller);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("code", 100);
            intent.putStringArrayListExtra("paths", paths);
            startActivity(intent);
        }
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.photo_wall_item, parent, false);
            }
            String path = photos.get(position);
            ImageView photo = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
            photo.setImageDrawable(null);
            photo.setTag(path);
            loader.loadImage(3, path, photo);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_wall_item_check);
            check.setChecked(held.contains(path) || checked.contains(path));
            return convertView;
        }
    }
}
