// Stand-in for AndEngine's BaseLiveWallpaperService: runs the game on the main looper and draws nothing.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vbom = new VertexBufferObjectManager();
    private org.andengine.engine.Engine engine;

    @Override
    public void onCreate() {
        super.onCreate();
        engine = new org.andengine.engine.Engine(onCreateEngineOptions());
    }

    public org.andengine.engine.Engine getEngine() { return engine; }
    public TextureManager getTextureManager() { return textureManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return vbom; }
    protected void onResume() { }
    protected void onPause() { }

    @Override
    public Engine onCreateEngine() { return new GameEngine(); }

    private interface Step { void run() throws Exception; }

    private static void attempt(Step step) {
        try {
            step.run();
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    private class GameEngine extends Engine implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean created;
        private long lastUpdate;
        private int width, height;

        @Override
        public void onCreate(SurfaceHolder holder) {
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            if (created) return;
            created = true;
            attempt(() -> onCreateResources(() -> attempt(() -> onCreateScene(scene -> {
                engine.setScene(scene);
                attempt(() -> onPopulateScene(scene, () -> { }));
            }))));
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            handler.removeCallbacks(this);
            if (visible) {
                onResume();
                lastUpdate = SystemClock.uptimeMillis();
                // Frames are stepped every 16 ms on the main looper, so tests advance them by
                // idling it. AndEngine runs its updates on its own update thread.
                handler.postDelayed(this, 16);
            } else {
                onPause();
            }
        }

        public void run() {
            long now = SystemClock.uptimeMillis();
            engine.onUpdate((now - lastUpdate) / 1000f);
            lastUpdate = now;
            handler.postDelayed(this, 16);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            Camera camera = engine.getEngineOptions().getCamera();
            if (engine.getScene() != null) {
                engine.getScene().onSceneTouchEvent(new TouchEvent(event.getX() * camera.getWidth() / width, event.getY() * camera.getHeight() / height));
            }
        }
    }
}
