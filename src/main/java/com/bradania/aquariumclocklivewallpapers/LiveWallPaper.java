/*
 * Runs an analogue clock live wallpaper on AndEngine. onCreateResources opens the default shared
 * preferences and subscribes to their changes. onCreateScene then loads every texture, centres a
 * dial, three needles and a cap on a 768x1024 scene over the chosen background, scatters swaying
 * and pulsing particle sprites over the clock, and starts a one-second timer that sets the needles
 * from the local time since midnight. Touches spawn short particle bursts at the touch point. The
 * background, dial, particle image, colour, count and touch-effect preferences are read when the
 * scene is built or touched, and any preference change rebuilds the whole scene through the saved
 * scene callback.
 */
package com.bradania.aquariumclocklivewallpapers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

/**
 * Acts as the wallpaper service and also as the listener for scene touches and preference changes.
 * Most fields below are reassigned each time the scene is rebuilt.
 */
public class LiveWallPaper extends BaseLiveWallpaperService implements IOnSceneTouchListener, SharedPreferences.OnSharedPreferenceChangeListener{
    /*----------> variables <----------*/

    SharedPreferences sharedPrefs;

    /**
     * Fixed scene coordinate space. Every position below, including the random leaf spots and the
     * centring maths, is in these units.
     */
    private static final int CAMERA_WIDTH = 768;
    private static final int CAMERA_HEIGHT = 1024;

    private Camera m_Camera;
    private Scene m_Scene;

    private ITexture bgTexture;
    private ITextureRegion bgTextureRegion;

    /**
     * Each clock sprite is placed with its own centre on the camera centre, so the needles turn
     * about the middle of the dial.
     */
    private Sprite bgSprite, dailSprite, secNeedle, minNeedle, hNeedle, center;

    /**
     * addLeaves fills this array from index 0, up to at most 100 entries. Entries from an earlier
     * scene are overwritten, not removed.
     */
    private Sprite[] leaves = new Sprite[100];

    private ITexture mLeaf1;
    private ITextureRegion mLeafRegion1;
    private ITexture mLeaf2;
    private ITextureRegion mLeafRegion2;
    private ITexture mLeaf3;
    private ITextureRegion mLeafRegion3;
    private ITexture dail;
    private ITextureRegion dailRegion;
    private ITexture mSec, mMin, mHour, mCenter;
    private ITextureRegion mSecRegion, mMinRegion, mHourRegion, mCenterRegion;

    Entity backgroundLayer;
    Entity foregroundLayer;

    /**
     * Registered on the engine rather than on a scene. Its callback reads the needle fields on
     * each tick, so it moves whichever needles the latest build created.
     */
    TimerHandler clockTimerHandler;
    /**
     * Kept so onSharedPreferenceChanged can run onCreateScene again and hand the rebuilt scene to
     * the same callback.
     */
    IGameInterface.OnCreateSceneCallback sceneCallback;

    /*----------> on Created <----------*/

    @Override
    public EngineOptions onCreateEngineOptions() {
    	// The camera covers exactly the scene space. FillResolutionPolicy stretches it over the
    	// whole surface without keeping the 3:4 aspect ratio.
    	m_Camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
    	EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), m_Camera);
        engineOptions.getAudioOptions().setNeedsSound(true);
        
		return engineOptions;
	}

    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // Must be set before the scene is built, because the texture openers in loadTextures() read
        // it.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // From here on, a change to any preference triggers a full scene rebuild through
        // onSharedPreferenceChanged.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);
		// No textures are loaded here. They are loaded in onCreateScene, so a rebuild picks up new
		// background and dial choices.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

    /**
     * Builds a complete new scene on each call. It also runs again from onSharedPreferenceChanged,
     * so textures, sprites, leaves and a clock timer are created anew each time.
     */
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        m_Scene = new Scene();

        /*----------> Scene Interface <----------*/

        sceneCallback = pOnCreateSceneCallback;

        /*----------> Scene Touch Area <----------*/

        this.m_Scene.setOnSceneTouchListener(this);

        /*----------> sprites <----------*/
        loadTextures();

        // The background is stretched to the full 768x1024 space whatever the image size.
        bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, bgTextureRegion, getVertexBufferObjectManager());
        // Centring subtracts half the region size from the camera centre. For a 600-pixel-wide
        // dial, x = 384 - 300 = 84.
        dailSprite = new Sprite((CAMERA_WIDTH*0.5f)-(dailRegion.getWidth()*0.5f),(CAMERA_HEIGHT*0.5f)-(dailRegion.getHeight()*0.5f), dailRegion, getVertexBufferObjectManager());
        secNeedle = new Sprite((CAMERA_WIDTH*0.5f)-(mSecRegion.getWidth()*0.5f),(CAMERA_HEIGHT*0.5f)-(mSecRegion.getHeight()*0.5f), mSecRegion, getVertexBufferObjectManager());
        minNeedle = new Sprite((CAMERA_WIDTH*0.5f)-(mMinRegion.getWidth()*0.5f),(CAMERA_HEIGHT*0.5f)-(mMinRegion.getHeight()*0.5f), mMinRegion, getVertexBufferObjectManager());
        hNeedle = new Sprite((CAMERA_WIDTH*0.5f)-(mHourRegion.getWidth()*0.5f),(CAMERA_HEIGHT*0.5f)-(mHourRegion.getHeight()*0.5f), mHourRegion, getVertexBufferObjectManager());
        center = new Sprite((CAMERA_WIDTH*0.5f)-(mCenterRegion.getWidth()*0.5f),(CAMERA_HEIGHT*0.5f)-(mCenterRegion.getHeight()*0.5f), mCenterRegion, getVertexBufferObjectManager());

        /*----------> background <----------*/

        SpriteBackground background = new SpriteBackground( bgSprite );
		m_Scene.setBackground( background );

        /*----------> attach to layers <----------*/

        backgroundLayer = new Entity();
        foregroundLayer = new Entity();
        // Children draw in attach order, so the hour, minute and second needles stack in that
        // order over the dial, and the centre cap covers their pivots.
        foregroundLayer.attachChild(dailSprite);
        foregroundLayer.attachChild(hNeedle);
        foregroundLayer.attachChild(minNeedle);
        foregroundLayer.attachChild(secNeedle);
        foregroundLayer.attachChild(center);

        // backgroundLayer is attached first and so is drawn beneath foregroundLayer. It has no
        // children here.
        m_Scene.attachChild( backgroundLayer );
        m_Scene.attachChild( foregroundLayer );

        // Leaves go into foregroundLayer after the clock sprites, so they are drawn over the dial
        // and needles.
        addLeaves();
        
        // The needles stay in their unrotated pose until the first tick, one second later.
        createClockTimerHandler();

		pOnCreateSceneCallback.onCreateSceneFinished(m_Scene);
	}

    /**
     * Nothing is added here; the scene is already complete when onCreateScene finishes.
     */
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

    /*----------> Leaf Rain <----------*/

    public void addLeaf(int i){
        // Slot i must be below 100 or the store into leaves throws. X is 0..767 and Y is 0..1023,
        // and subtracting half the texture size centres the leaf on that point.
        Random r = new Random();
        final float X = r.nextInt(CAMERA_WIDTH);
        final float Y = r.nextInt(CAMERA_HEIGHT);

        // Preferences are read again on every call, so each leaf reflects the values current when
        // the scene is built.
        SharedPreferences scopePrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Types "1" and "2" pick the first two images; any other value picks the third. Each leaf
        // gets its own deep copy of the region.
        String pType = scopePrefs.getString("prefParticle", "1");
        if( pType.equals("1") ){
            leaves[i] = new Sprite(X - mLeaf1.getWidth() * 0.5f, Y - mLeaf1.getHeight() * 0.5f, mLeafRegion1.deepCopy(), this.getVertexBufferObjectManager());
        }else if( pType.equals("2") ){
            leaves[i] = new Sprite(X - mLeaf2.getWidth() * 0.5f, Y - mLeaf2.getHeight() * 0.5f, mLeafRegion2.deepCopy(), this.getVertexBufferObjectManager());
        }else{
            leaves[i] = new Sprite(X - mLeaf3.getWidth() * 0.5f, Y - mLeaf3.getHeight() * 0.5f, mLeafRegion3.deepCopy(), this.getVertexBufferObjectManager());
        }
        
        // Colour "1", or any value not listed, leaves the sprite untinted. For "5" each leaf gets
        // its own random tint, with each component drawn separately.
        String pColor = scopePrefs.getString("prefParticleColor", "1");
        if( pColor.equals("2") ){
            leaves[i].setColor(1,0,0);
        }else if( pColor.equals("3") ){
            leaves[i].setColor(0,1,0);
        }else if( pColor.equals("4") ){
            leaves[i].setColor(0,0,1);
        }else if( pColor.equals("5") ){
            leaves[i].setColor(r.nextFloat(),r.nextFloat(),r.nextFloat());
        }

        foregroundLayer.attachChild(leaves[i]);
        this.m_Scene.setTouchAreaBindingOnActionDownEnabled(true);

        // range is 0 to 179 degrees. Each cycle swings out to range over 5 s and back over 5 s,
        // forever, while the scale loop below runs at the same time.
        int range = r.nextInt(180);
        leaves[i].registerEntityModifier(
                new LoopEntityModifier(
                        new SequenceEntityModifier(
                                new RotationModifier(5.0f, 0, range),
                                new RotationModifier(5.0f, range, 0)
                        )
                )
        );
        
        // Each time is 3 to 6 s, so leaves pulse between full size and invisible out of step with
        // one another. For example, shrinkTime 4 and growTime 6 give a 10 s cycle.
        float shrinkTime = r.nextInt(4) + 3;
        float growTime = r.nextInt(4) + 3;
        leaves[i].registerEntityModifier(
                new LoopEntityModifier(
                        new SequenceEntityModifier(
                                new ScaleModifier( shrinkTime, 1.0f, 0.0f),
                                new ScaleModifier( growTime, 0.0f, 1.0f)
                        )
                )
        );
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
    }

    /**
     * Creates nine textures, loads them and extracts a full-size region from each. The selecting
     * openers read sharedPrefs when AndEngine opens the stream. An IOException is only logged and
     * ends the sequence, so every field after the failing step keeps its previous value, or null
     * on the first build.
     */
    public void loadTextures() {
        try {
            bgTexture = new BitmapTexture(getTextureManager(), new IInputStreamOpener()
            {
                @Override
                public InputStream open() throws IOException
                {
                	// "1" picks bg1, "2" picks bg2 and every other value picks bg3. The dial
                	// opener below uses the same rule.
                	String bgTag = sharedPrefs.getString("prefBackground", "1");
                    if( bgTag.equals("1") )
                    {
                        return getAssets().open("gfx/bg1.png");
                    }
                    else
                    {
                        if(bgTag.equals("2"))
                            return getAssets().open("gfx/bg2.png");
                        else
                            return getAssets().open("gfx/bg3.png");
                    }
                }
            });

            mLeaf1 = new BitmapTexture(getTextureManager(), new IInputStreamOpener()
            {
                @Override
                public InputStream open() throws IOException
                {
                    return getAssets().open("gfx/particle1.png");
                }
            });

            mLeaf2 = new BitmapTexture(getTextureManager(), new IInputStreamOpener()
            {
                @Override
                public InputStream open() throws IOException
                {
                    return getAssets().open("gfx/particle2.png");
                }
            });

            mLeaf3 = new BitmapTexture(getTextureManager(), new IInputStreamOpener()
            {
                @Override
                public InputStream open() throws IOException
                {
                    return getAssets().open("gfx/particle3.png");
                }
            });

            dail = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
                @Override
                public InputStream open() throws IOException {
                	String dTag = sharedPrefs.getString("prefDail", "1");
                    if(dTag.equals("1"))
                        return getAssets().open("gfx/dail1.png");
                    else{
                    	if(dTag.equals("2"))
                    		return getAssets().open("gfx/dail2.png");
                    	else
                    		return getAssets().open("gfx/dail3.png");
                    }
                }
            });

            mSec = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
                @Override
                public InputStream open() throws IOException {
                    return getAssets().open("gfx/second.png");
                }
            });

            mMin = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
                @Override
                public InputStream open() throws IOException {
                    return getAssets().open("gfx/mint.png");
                }
            });

            mHour = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
                @Override
                public InputStream open() throws IOException {
                    return getAssets().open("gfx/hour.png");
                }
            });

            mCenter = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
                @Override
                public InputStream open() throws IOException {
                    return getAssets().open("gfx/center.png");
                }
            });
            
            // Each load hands the texture to the texture manager. The regions are extracted only
            // after this, and each covers its whole texture.
            this.bgTexture.load();

            this.mLeaf1.load();
            this.mLeaf2.load();
            this.mLeaf3.load();
            this.dail.load();

            this.mSec.load();
            this.mMin.load();
            this.mHour.load();
            this.mCenter.load();

            this.bgTextureRegion = TextureRegionFactory.extractFromTexture(this.bgTexture);
            this.mLeafRegion1 = TextureRegionFactory.extractFromTexture(this.mLeaf1);
            this.mLeafRegion2 = TextureRegionFactory.extractFromTexture(this.mLeaf2);
            this.mLeafRegion3 = TextureRegionFactory.extractFromTexture(this.mLeaf3);

            this.dailRegion = TextureRegionFactory.extractFromTexture(this.dail);

            this.mSecRegion = TextureRegionFactory.extractFromTexture(this.mSec);
            this.mMinRegion = TextureRegionFactory.extractFromTexture(this.mMin);
            this.mHourRegion = TextureRegionFactory.extractFromTexture(this.mHour);
            this.mCenterRegion = TextureRegionFactory.extractFromTexture(this.mCenter);

        }catch (IOException e) {
            Debug.e(e);
        }
    }

    /**
     * Adds 50 leaves for "2", 100 for "3" and 20 for anything else; 100 is the size of leaves, so
     * larger counts would overflow it. Indices restart at 0 on every rebuild.
     */
    public void addLeaves(){
        SharedPreferences scopePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String pCount = scopePrefs.getString("prefParticleCount", "1");
        if(pCount.equals("2")){
            for(int i=0; i<50; i++){
                addLeaf(i);
            }
        }else if(pCount.equals("3")){
            for(int i=0; i<100; i++){
                addLeaf(i);
            }
        }else{
            for(int i=0; i<20; i++){
                addLeaf(i);
            }
        }
    }

    /**
     * Runs for every touch event the scene receives, not only a press. So while "prefTouchEffect"
     * is on (the default), each event starts its own burst. Returning false leaves the event
     * unconsumed.
     */
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
            SharedPreferences scopePrefs = PreferenceManager.getDefaultSharedPreferences(this);
            String pType = scopePrefs.getString("prefParticle", "1");
            if(scopePrefs.getBoolean("prefTouchEffect", true))
            {
                SpriteParticleSystem particleSystem;

            // The emitter is offset by half the region size so the burst centres on the touch. It
            // uses the same image rule as addLeaf and emits 5 to 10 particles per second, with at
            // most 10 alive at once.
            if(pType.equals("1")){
                particleSystem = new SpriteParticleSystem(new PointParticleEmitter(pSceneTouchEvent.getX() - mLeafRegion1.getWidth() * 0.5f, pSceneTouchEvent.getY() - mLeafRegion1.getHeight() * 0.5f), 5, 10, 10, mLeafRegion1, getVertexBufferObjectManager());
            }else if(pType.equals("2")){
                particleSystem = new SpriteParticleSystem(new PointParticleEmitter(pSceneTouchEvent.getX() - mLeafRegion2.getWidth() * 0.5f, pSceneTouchEvent.getY() - mLeafRegion2.getHeight() * 0.5f), 5, 10, 10, mLeafRegion2, getVertexBufferObjectManager());
            }else{
                particleSystem = new SpriteParticleSystem(new PointParticleEmitter(pSceneTouchEvent.getX() - mLeafRegion3.getWidth() * 0.5f, pSceneTouchEvent.getY() - mLeafRegion3.getHeight() * 0.5f), 5, 10, 10, mLeafRegion3, getVertexBufferObjectManager());
            	
            }

            // Particles take random velocities within these bounds and a constant acceleration of
            // (5, 15). Each starts tilted by up to 45 degrees either way and expires after 3.5 s.
            particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-60.0f, 100.0f, 60.0f, -90.0f));
            particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(5.0f, 15.0f));
            particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(-45.0f, 45.0f));
            particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(3.5f));

            // Over its 3.5 s life a particle shrinks from full to half size. It stays opaque until
            // 2.5 s, then fades out over the last second.
            particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 3.5f, 1.0f, 0.5f));
            particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(2.5f, 3.5f, 1.0f, 0.0f));

            // Same colour rule as addLeaf, except that "5" picks one random colour shared by the
            // whole burst.
            String tpColor = scopePrefs.getString("prefParticleColor", "1");
            if( tpColor.equals("2") ){
                particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(1.0f,0.0f,0.0f));
            }else if( tpColor.equals("3") ){
                particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.0f,1.0f,0.0f));
            }else if( tpColor.equals("4") ){
                particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.0f,0.0f,1.0f));
            }else if( tpColor.equals("5") ){
                Random r = new Random();
                particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(r.nextFloat(),r.nextFloat(),r.nextFloat()));
            }


            // Attached to the scene after both layers, so the burst draws over the clock and the
            // leaves.
            m_Scene.attachChild(particleSystem);

            // stop spawning after one second so the burst fades out
            TimerHandler timer = new TimerHandler( 1.0f, new ITimerCallback()
            {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler)
                {
                    particleSystem.setParticlesSpawnEnabled(false);
                }
            });

            // This one-shot stop timer belongs to the particle system, so it runs only while the
            // system is attached and updated.
            particleSystem.registerUpdateHandler(timer);

            // the last particles are gone 3.5 s after spawning stops: detach the burst then
            m_Scene.registerUpdateHandler(new TimerHandler( 4.5f, new ITimerCallback()
            {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler)
                {
                    // The timer removes itself from the scene before detaching the burst, so no
                    // spent handler stays registered.
                    m_Scene.unregisterUpdateHandler(pTimerHandler);
                    m_Scene.detachChild(particleSystem);
                }
            }));
        }
		return false;
	}

    /**
     * Recomputes the needle angles from scratch on each tick instead of stepping them, so late or
     * missed ticks never build up error.
     */
    private void createClockTimerHandler() {
        clockTimerHandler = new TimerHandler(1.0f, true, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                // Resetting a copy of now to local midnight gives the seconds elapsed today: 0 to
                // 86399 on an ordinary day.
                Calendar c = Calendar.getInstance();
                long now = c.getTimeInMillis();
                c.set(Calendar.HOUR_OF_DAY,0);
                c.set(Calendar.MINUTE,0);
                c.set(Calendar.SECOND,0);
                c.set(Calendar.MILLISECOND,0);
                long secondsPassed = (now - c.getTimeInMillis()) / 1000;
                // Worked example at 01:30:15, where secondsPassed = 5415. The second needle moves
                // 6 degrees per second: 32490, which is 90 past whole turns (15 s). The minute
                // needle moves 0.1 degrees per second: 541.5, which is 181.5 past a whole turn
                // (30.25 min). Angles are left unwrapped because a full turn looks the same.
                secNeedle.setRotation(secondsPassed * 6);
                minNeedle.setRotation(secondsPassed * 0.1f);
                // Deriving the hour angle from the minute angle makes it 1/120 degree per second.
                // In the example that is 541.5 * 5 / 60 = 45.125 (1.5 h at 30 degrees per hour).
                hNeedle.setRotation(minNeedle.getRotation() * 5 / 60);
            }
        });
        this.getEngine().registerUpdateHandler(clockTimerHandler);
    }

    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to any key rebuilds everything. An exception during the rebuild is only
        // printed, and the new scene is then not handed to the callback.
        try {
			onCreateScene(sceneCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
