// Stand-in for AndEngine's Engine.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
    private final EngineOptions options;
    private final List<TimerHandler> handlers = new ArrayList<>();
    private Scene scene;

    public Engine(EngineOptions options) { this.options = options; }
    public EngineOptions getEngineOptions() { return options; }
    public void registerUpdateHandler(TimerHandler handler) { handlers.add(handler); }
    public Scene getScene() { return scene; }
    public void setScene(Scene scene) { this.scene = scene; }

    /**
     * Takes seconds, while AndEngine's Engine.onUpdate takes nanoseconds.
     */
    public void onUpdate(float seconds) {
        for (TimerHandler handler : handlers) handler.onUpdate(seconds);
        if (scene != null) scene.onUpdate(seconds);
    }
}
