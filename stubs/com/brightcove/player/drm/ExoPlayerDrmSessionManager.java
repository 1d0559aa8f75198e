// Stand-in for the Brightcove Player SDK's DRM session manager for ExoPlayer
// (com.brightcove.player.drm.ExoPlayerDrmSessionManager): it hands ExoPlayer the platform
// MediaDrm for a DRM scheme.
package com.brightcove.player.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.UUID;

public class ExoPlayerDrmSessionManager {
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        return FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(uuid);
    }
}
