package com.selrator.video;

import com.evrerel.flagship.json.VimeoMeta;

import java.util.List;

/** Picks the address to play from a Vimeo player config. */
public class VimeoHandler {

    /**
     * The widest progressive (single file) rendition's address, or null when the config lists
     * none. A config without its request or files part throws.
     */
    public static String getVideoUrl(VimeoMeta meta) {
        final List<VimeoMeta.File> files = meta.getRequest().getFiles().getProgressive();
        VimeoMeta.File best = null;
        if (files != null) {
            for (final VimeoMeta.File file : files) {
                if (file.getUrl() != null && (best == null || file.getWidth() > best.getWidth())) {
                    best = file;
                }
            }
        }
        return best == null ? null : best.getUrl();
    }
}
