package com.evrerel.flagship.features.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A gallery opened at one of its pictures. Arguments: "GalleryFragment.galleryUrl" (the gallery)
 * and "GalleryFragment.selectedImageUrlParam" (the picture shown first, full screen).
 */
public class GalleryFragment extends PhotoFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            args.putString("EXTRA_IMAGE_URL", args.getString("GalleryFragment.selectedImageUrlParam"));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
