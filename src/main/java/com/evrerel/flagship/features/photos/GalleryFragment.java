/*
 * Shows one picture at once and then swaps in a sideways pager over the whole gallery. The base
 * PhotoFragment draws the selected picture first. A background thread then downloads and parses
 * the gallery JSON, and the main thread replaces the root's children with a RecyclerView that
 * snaps one page at a time and opens on the selected picture. If the download or parse fails, or
 * the fragment is gone, the single picture stays.
 */
package com.evrerel.flagship.features.photos;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.flagship.json.GalleryItem;
import com.evrerel.flagship.json.ImageItem;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A gallery opened at one of its pictures. Arguments: "GalleryFragment.galleryUrl" (the gallery)
 * and "GalleryFragment.selectedImageUrlParam" (the picture shown first). The selected picture shows
 * at once (as a PhotoFragment); the gallery's pictures, fetched from its address, then page
 * sideways, each with its number and caption.
 */
public class GalleryFragment extends PhotoFragment {

    /**
     * Hands results from the loader thread back to the main thread, the only thread allowed to
     * touch views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The selected address is copied into the key PhotoFragment reads, so the base view shows
        // that picture before the gallery arrives.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString("EXTRA_IMAGE_URL", args.getString("GalleryFragment.selectedImageUrlParam"));
        setArguments(args);
        // The cast holds because PhotoFragment builds its root as a FrameLayout.
        FrameLayout root = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        String galleryUrl = args.getString("GalleryFragment.galleryUrl");
        if (galleryUrl != null) {
            // Each view creation starts its own single-thread executor. Calling shutdown right
            // after execute lets the one queued fetch finish before the thread ends.
            ExecutorService loader = Executors.newSingleThreadExecutor();
            loader.execute(() -> {
                GalleryItem gallery = fetch(galleryUrl);
                main.post(() -> {
                    // isAdded skips the swap if the fragment was detached while the download ran.
                    if (gallery != null && gallery.getImages() != null && isAdded()) {
                        showPictures(root, gallery.getImages(), args.getString("GalleryFragment.selectedImageUrlParam"));
                    }
                });
            });
            loader.shutdown();
        }
        return root;
    }

    /**
     * Any error while opening, reading or parsing returns null, which leaves the single picture on
     * screen.
     */
    private static GalleryItem fetch(String galleryUrl) {
        try (Reader reader = new InputStreamReader(new URL(galleryUrl).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, GalleryItem.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Replaces the single picture by a pager of all of them, on the selected one. */
    private void showPictures(FrameLayout root, List<ImageItem> images, String selectedUrl) {
        // Removes the base image and any caption that PhotoFragment added.
        root.removeAllViews();
        RecyclerView pager = new RecyclerView(root.getContext());
        pager.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        // The adapter gets its own copy of the list.
        pager.setAdapter(new PicturesAdapter(new ArrayList<>(images)));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The pager starts at position 0 unless a picture matches. With several matches, the last
        // one wins; for example, if pictures A, B and C come back and B is selected, it scrolls to
        // 1.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getImageURL().equals(selectedUrl)) pager.scrollToPosition(i);
        }
    }

    /**
     * Reads the captionVisibleLines field inherited from PhotoFragment, so its current value
     * applies to each page as that page is created.
     */
    private static final class PicturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ImageItem> images;

        PicturesAdapter(List<ImageItem> images) {
            this.images = images;
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a FrameLayout with the image as child 0 and the caption as child 1.
            // onBindViewHolder finds both by these indexes.
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView caption = new TextView(parent.getContext());
            caption.setTextColor(Color.WHITE);
            caption.setMaxLines(captionVisibleLines);
            page.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the page.
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout page = (FrameLayout) holder.itemView;
            ImageItem picture = images.get(position);
            Glide.with(page).load(picture.getImageURL()).into((ImageView) page.getChildAt(0));
            // The caption reads as number/total plus the caption text. At position 0 of 3 with
            // caption "Dusk", it reads "1/3 Dusk", and with no caption just "1/3".
            String caption = picture.getCaption() == null ? "" : " " + picture.getCaption();
            ((TextView) page.getChildAt(1)).setText((position + 1) + "/" + images.size() + caption);
        }
    }
}
