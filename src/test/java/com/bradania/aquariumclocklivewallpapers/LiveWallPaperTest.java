/*
 * Robolectric tests that start LiveWallPaper the way Android does and inspect the AndEngine scene
 * it builds. start writes string preferences, then creates the service and its wallpaper engine
 * and makes it visible, which begins the frame loop. idle advances the main looper's clock so that
 * frames and timers run. The scene's child 1 holds the clock pieces and leaves, and child 2 holds
 * the burst a touch adds. Each chosen image is told apart by its texture width.
 */
package com.bradania.aquariumclocklivewallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.Calendar;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallPaperTest {
    /**
     * Robolectric gives each test a fresh application, so values written to these preferences do
     * not leak between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private LiveWallPaper wallpaper;
    private WallpaperService.Engine engine;

    // Saves the key, value pairs, then starts the wallpaper as Android does, on a 1080x1920 surface.
    private void start(String... settings) {
        // Arguments come as key, value pairs, and an odd count fails on settings[i + 1]. commit
        // writes synchronously, so the wallpaper sees the values when it starts.
        for (int i = 0; i < settings.length; i += 2) prefs.edit().putString(settings[i], settings[i + 1]).commit();
        wallpaper = Robolectric.setupService(LiveWallPaper.class);
        engine = wallpaper.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
    }

    private static void idle(long millis) {
        // Runs every frame and timer due within millis of looper time. Frames come every 16 ms, so
        // 500 ms runs about 31 of them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Scene scene() {
        return wallpaper.getEngine().getScene();
    }

    // 0 dial, 1 hour, 2 minute, 3 second needle, 4 cap, then leaves
    private Sprite piece(int index) {
        return (Sprite) scene().getChildByIndex(1).getChildByIndex(index);
    }

    /**
     * Sprites can be stretched, as the 768-wide background with a 30-wide image shows, so the
     * texture width, not the sprite width, tells which image was chosen.
     */
    private static float imageWidth(Sprite sprite) {
        return sprite.getTextureRegion().getWidth();
    }

    private static float[] color(Entity entity) {
        return new float[] {entity.getRed(), entity.getGreen(), entity.getBlue()};
    }

    @Test
    public void startBindsTheServiceAndLaysOutTheClock() {
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        assertEquals(LiveWallPaper.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        start();
        EngineOptions options = wallpaper.getEngine().getEngineOptions();
        assertEquals(768, options.getCamera().getWidth(), 0);
        assertEquals(1024, options.getCamera().getHeight(), 0);
        assertEquals(ScreenOrientation.PORTRAIT_FIXED, options.getScreenOrientation());
        assertTrue(options.getResolutionPolicy() instanceof FillResolutionPolicy);
        assertTrue(options.getAudioOptions().needsSound());
        Sprite background = scene().getBackground().getSprite();
        assertArrayEquals(new float[] {768, 1024, 30}, new float[] {background.getWidth(), background.getHeight(), imageWidth(background)}, 0);
        for (int i = 0; i < 5; i++) {
            // x + width / 2 is a sprite's centre because x is its left edge, and 384, 512 is the
            // middle of the 768x1024 camera.
            assertEquals(384, piece(i).getX() + piece(i).getWidth() / 2, 0);
            assertEquals(512, piece(i).getY() + piece(i).getHeight() / 2, 0);
        }
        assertEquals(400, imageWidth(piece(0)), 0);
        // Five pieces plus 20 leaves for the default leaf count.
        assertEquals(5 + 20, scene().getChildByIndex(1).getChildCount());
    }

    // The wall clock runs on while the looper idles, so the tick's second lies between two readings.
    private static long secondsOfDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    @Test
    public void clockSetsTheNeedlesFromTheLocalTimeOnceASecond() {
        start();
        idle(500);
        // At 500 ms the once-a-second tick has not fired yet, so the second needle keeps its
        // initial 0.
        assertEquals(0, piece(3).getRotation(), 0);
        long before = secondsOfDay();
        idle(600);
        // The angle is six degrees per second of the day and is not reduced modulo 360. At
        // 10:00:05 it is 36005 × 6 = 216030, so dividing by six gives back the second of the day.
        long seconds = (long) piece(3).getRotation() / 6;
        assertTrue(before <= seconds && seconds <= secondsOfDay());
        assertEquals(seconds * 6, piece(3).getRotation(), 0);
        // The minute needle turns 0.1 degree per second and the hour needle a twelfth of that. At
        // 36005 s they stand at 3600.5 and about 300.04.
        assertEquals(seconds * 0.1f, piece(2).getRotation(), 0);
        assertEquals(piece(2).getRotation() / 12, piece(1).getRotation(), 1e-3);
    }

    @Test
    public void backgroundAndDialFollowTheirChoice() {
        start("prefBackground", "2", "prefDail", "2");
        // Choice 2 loads a 45-wide background and a 440-wide dial. The commit below must swap both
        // without a restart.
        assertEquals(45, imageWidth(scene().getBackground().getSprite()), 0);
        assertEquals(440, imageWidth(piece(0)), 0);
        prefs.edit().putString("prefBackground", "7").putString("prefDail", "7").commit();
        assertEquals(60, imageWidth(scene().getBackground().getSprite()), 0);
        assertEquals(480, imageWidth(piece(0)), 0);
    }

    @Test
    public void leavesFollowCountTypeAndColourAndPulse() {
        start("prefParticleCount", "2", "prefParticle", "2", "prefParticleColor", "2");
        Entity clock = scene().getChildByIndex(1);
        assertEquals(5 + 50, clock.getChildCount());
        assertEquals(40, imageWidth(piece(5)), 0);
        // Colour 2 tints leaves red, colour 1 leaves them white, and in the touch test colour 3
        // makes them green.
        assertArrayEquals(new float[] {1, 0, 0}, color(piece(5)), 0);
        idle(2500);
        for (int i = 5; i < clock.getChildCount(); i++) assertTrue(clock.getChildByIndex(i).getScaleX() < 1);
        prefs.edit().putString("prefParticleCount", "3").putString("prefParticleColor", "1").commit();
        assertEquals(5 + 100, scene().getChildByIndex(1).getChildCount());
        assertArrayEquals(new float[] {1, 1, 1}, color(piece(5)), 0);
    }

    @Test
    public void touchMakesABurstAtTheTouchPointThatStopsAndFades() {
        start("prefParticleColor", "3");
        // The surface centre 540, 960 scales to 540 × 768 / 1080 = 384 and 960 × 1024 / 1920 = 512
        // in camera units. The 40 tolerance below allows for the particle moving during its first
        // 400 ms.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        Entity burst = scene().getChildByIndex(2);
        idle(400);
        Sprite first = (Sprite) burst.getChildByIndex(0);
        assertEquals(384, first.getX() + first.getWidth() / 2, 40);
        assertEquals(512, first.getY() + first.getHeight() / 2, 40);
        assertArrayEquals(new float[] {0, 1, 0}, color(first), 0);
        idle(1100);
        int count = burst.getChildCount();
        // By 1.5 s at most ten particles exist, and the unchanged count at 3.2 s shows that
        // spawning has stopped.
        assertTrue(count <= 10);
        idle(1700);
        assertEquals(count, burst.getChildCount());
        assertTrue(first.getAlpha() < 1);
        idle(2000);
        // By 5.2 s every particle has expired and the burst is detached, leaving the scene's two
        // original children.
        assertEquals(0, burst.getChildCount());
        assertEquals(2, scene().getChildCount());
        assertFalse(wallpaper.onSceneTouchEvent(scene(), new TouchEvent(1, 1)));

        // This switch is stored as a boolean, unlike the string values start writes. With it off,
        // a touch adds no burst.
        prefs.edit().putBoolean("prefTouchEffect", false).commit();
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        assertEquals(2, scene().getChildCount());
    }

    @Test
    public void settingsScreenSetsEveryPreferenceAndRebuildsTheRunningScene() {
        start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // setup drives the activity through create, start and resume, so the settings XML is
        // loaded by the time findPreference runs.
        for (String key : new String[] {"prefBackground", "prefParticle", "prefParticleCount", "prefTouchEffect"}) assertNotNull(key, settings.findPreference(key));
        assertArrayEquals(new String[] {"1", "2", "3", "4", "5"}, ((ListPreference) settings.findPreference("prefParticleColor")).getEntryValues());
        ((ListPreference) settings.findPreference("prefDail")).setValue("3");
        assertEquals(480, imageWidth(piece(0)), 0);
    }
}
