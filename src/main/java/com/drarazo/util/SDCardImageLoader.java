package com.drarazo.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photo files into the thumbnails of a picture grid away from the main thread. Grid cells
 * are reused: the caller tags the ImageView with the path it wants, and a picture is set only if
 * the view still carries that path when it is ready.
 */
public class SDCardImageLoader {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private final int screenW;
    private final int screenH;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SDCardImageLoader(int screenW, int screenH) {
        this.screenW = screenW;
        this.screenH = screenH;
    }

    /**
     * Shows the file in the view. The picture is reduced to fit a screen cut in "columns" both
     * ways (the grids use 3), so a thumbnail never holds a whole photo.
     */
    public void loadImage(final int columns, final String path, final ImageView imageView) {
        final String key = path + "#" + columns;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                int w = Math.max(1, screenW / columns);
                int h = Math.max(1, screenH / columns);
                final Bitmap bitmap = PictureUtil.decode(path, Math.max(w, h), Math.min(w, h));
                if (bitmap == null) {
                    return;
                }
                CACHE.put(key, bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
