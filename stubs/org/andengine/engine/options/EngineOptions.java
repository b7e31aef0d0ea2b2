// Stand-in for AndEngine's EngineOptions.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final ScreenOrientation orientation;
    private final FillResolutionPolicy policy;
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();

    /**
     * fullscreen is ignored here, while AndEngine keeps it for isFullscreen.
     */
    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, FillResolutionPolicy policy, Camera camera) {
        this.orientation = orientation;
        this.policy = policy;
        this.camera = camera;
    }

    public ScreenOrientation getScreenOrientation() { return orientation; }
    public FillResolutionPolicy getResolutionPolicy() { return policy; }
    public Camera getCamera() { return camera; }
    public AudioOptions getAudioOptions() { return audioOptions; }

    public static class AudioOptions {
        private boolean needsSound;

        public boolean needsSound() { return needsSound; }
        public void setNeedsSound(boolean needsSound) { this.needsSound = needsSound; }
    }
}
