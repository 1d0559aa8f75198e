/*
 * Builds one photo view in code, not from a layout. A black FrameLayout holds an image scaled to
 * fit, and when a caption is given, a white caption pinned over its bottom. Missing arguments
 * leave an empty black screen. GalleryFragment reuses this root and relies on it being a
 * FrameLayout.
 */
package com.evrerel.flagship.features.photos;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One photo on a black screen, with its caption at the bottom. Arguments: EXTRA_IMAGE_URL and
 * EXTRA_IMAGE_CAPTION.
 */
public class PhotoFragment extends Fragment {

    /** How many caption lines show; shared by every PhotoFragment. */
    public static int captionVisibleLines = Integer.MAX_VALUE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments both lookups return null, so neither the image load nor the caption
        // happens.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = args.getString("EXTRA_IMAGE_URL");
        // A null or empty address skips Glide, and the image view stays blank.
        if (!TextUtils.isEmpty(url)) {
            // Passing the fragment ties the load to this fragment's lifecycle in Glide.
            Glide.with(this).load(url).into(image);
        }
        String caption = args.getString("EXTRA_IMAGE_CAPTION");
        if (!TextUtils.isEmpty(caption)) {
            TextView captionView = new TextView(inflater.getContext());
            captionView.setTextColor(Color.WHITE);
            // The static value is read only here, so changing it affects views created later, not
            // ones already shown.
            captionView.setMaxLines(captionVisibleLines);
            // Text longer than the allowed lines ends in an ellipsis.
            captionView.setEllipsize(TextUtils.TruncateAt.END);
            captionView.setText(caption);
            // Added after the image, so it draws on top of the picture's lower edge.
            root.addView(captionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return root;
    }
}
