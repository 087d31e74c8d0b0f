/*
 * Subclasses must implement all three: onSuccess and onFailure take an int code and text;
 * loadImage takes a Bitmap.
 */
package com.weldator.zllintegratedmobileservice.httpservice;

import android.graphics.Bitmap;

public abstract class NetCallback {
    public abstract void onSuccess(int code, String result);

    public abstract void onFailure(int code, String message);

    public abstract void loadImage(Bitmap bitmap);
}
