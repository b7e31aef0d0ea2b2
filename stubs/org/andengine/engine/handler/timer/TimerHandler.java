// Stand-in for AndEngine's TimerHandler.
package org.andengine.engine.handler.timer;

public class TimerHandler {
    private final float period;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float passed;
    private boolean done;

    public TimerHandler(float period, ITimerCallback callback) { this(period, false, callback); }

    public TimerHandler(float period, boolean autoReset, ITimerCallback callback) {
        this.period = period;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    public void onUpdate(float seconds) {
        for (passed += seconds; !done && passed >= period; passed -= period) {
            done = !autoReset;
            callback.onTimePassed(this);
        }
    }
}
