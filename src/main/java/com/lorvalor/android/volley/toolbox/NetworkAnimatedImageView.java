package com.lorvalor.android.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * An image view that loads its picture from a URL through the app's image loader and tells a
 * listener how the load went.
 */
public class NetworkAnimatedImageView extends ImageView {

    public interface IImageLoadListener {
        void imageLoadComplete();

        /** isDynamic is true for an animated image. */
        void imageLoadComplete(boolean isDynamic);

        void imageLoadFailed();

        void imageLoadStrData();
    }

    private IImageLoadListener imageLoadListener;
    private ImageLoader.ImageContainer request;

    public NetworkAnimatedImageView(Context context) {
        super(context);
    }

    public NetworkAnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoadListener(IImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    /** Replaces any load in progress; the view is cleared until the new picture arrives. */
    public void loadImage(ImageLoader imageLoader, String url) {
        if (request != null) {
            request.cancelRequest();
        }
        setImageDrawable(null);
        request = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                    if (imageLoadListener != null) {
                        imageLoadListener.imageLoadComplete(false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (imageLoadListener != null) {
                    imageLoadListener.imageLoadFailed();
                }
            }
        });
    }
}
