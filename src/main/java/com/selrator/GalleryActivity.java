/*
 * Hosts either a photo gallery or a single photo, chosen by the EXTRA_MODE intent extra, and
 * places the chosen fragment in the root container. Any other mode, including a missing extra,
 * finishes the activity.
 */
package com.selrator;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.freerange360.mpp.NYDN.R;
import com.evrerel.flagship.features.photos.GalleryFragment;
import com.evrerel.flagship.features.photos.PhotoFragment;

public class GalleryActivity extends GalleryBaseActivity {
  @Override
  public final void initFragment(Bundle savedInstanceState) {
    Fragment fragment = null;

    // On recreation the fragment manager restores the earlier fragment, so nothing is added a
    // second time.
    if (savedInstanceState == null) {
      final int mode = getIntent().getIntExtra("EXTRA_MODE", -1);

      switch (mode) {
        case 1: {
          final String url = getIntent().getStringExtra("EXTRA_URL");
          final String selectedUrl = getIntent().getStringExtra("EXTRA_SELECTED_URL");
          fragment = new GalleryFragment();
          Bundle args = new Bundle();
          args.putString("GalleryFragment.galleryUrl", url);
          args.putString("GalleryFragment.selectedImageUrlParam", selectedUrl);
          fragment.setArguments(args);
          break;
        }
        case 2: {
          final String url = getIntent().getStringExtra("EXTRA_URL");
          final String caption = getIntent().getStringExtra("EXTRA_CAPTION");
          final int maxCaptionLines = getResources().getInteger(R.integer.gallery_caption_visible_lines);
          fragment = new PhotoFragment();
          Bundle args = new Bundle();
          args.putString("EXTRA_IMAGE_URL", url);
          args.putString("EXTRA_IMAGE_CAPTION", caption);
          fragment.setArguments(args);
          // A static field, so the caption line limit read from resources applies to every
          // PhotoFragment, not just this one.
          PhotoFragment.captionVisibleLines = maxCaptionLines;
          break;
        }
      }

      // Reached when mode is neither 1 nor 2.
      if (fragment == null) {
        finish();
      } else {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.root, fragment, null);
        ft.commit();
      }
    }
  }
}
