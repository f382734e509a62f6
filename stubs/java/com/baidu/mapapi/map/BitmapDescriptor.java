/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): an icon of the map,
 * a drawable resource (read only when the map shows it, so no context is needed to make one) or a
 * bitmap.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapDescriptor {

    private final int resId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    void showIn(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(resId);
        }
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
