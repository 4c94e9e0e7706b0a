package com.meituan.android.paybase.common.view.animation;

import android.os.SystemClock;

/**
 * Something a view draws on its canvas frame by frame: it starts (at its first frame unless
 * started earlier) after its start delay, runs for getDuration() milliseconds (forever when that
 * is negative), repeats repeatCount more times (for ever when negative), and then tells its
 * listener.
 */
public abstract class CanvasAnimation {
    /** Told once when the animation has run its course. */
    public interface Listener {
        void onAnimationEnd();
    }

    private long startTime = -1;
    private int startDelay;
    private int repeatCount;
    private Listener listener;
    private boolean ended;

    /** Total running time in milliseconds; negative for an animation without end. */
    public abstract int getDuration();

    public abstract void draw(android.graphics.Canvas canvas);

    public CanvasAnimation setStartDelay(int startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /** How many more runs follow the first; negative repeats for ever. */
    public CanvasAnimation setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        ended = false;
    }

    /**
     * Milliseconds into the current run at this frame, or -1 before the start delay has passed.
     * Past the last run it stays at the end and the listener is told.
     */
    protected int frameTime() {
        if (startTime < 0) {
            start();
        }
        long elapsed = SystemClock.uptimeMillis() - startTime - startDelay;
        if (elapsed < 0) {
            return -1;
        }
        int duration = getDuration();
        if (duration <= 0) {
            return duration < 0 ? (int) elapsed : 0;
        }
        if (repeatCount >= 0 && elapsed >= (long) duration * (repeatCount + 1)) {
            if (!ended) {
                ended = true;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
            return duration;
        }
        return (int) (elapsed % duration);
    }

    /** Values at key times (milliseconds), linear in between and held outside them. */
    public static class Track {
        private int[] times = {0};
        private float[] values = {0f};

        public Track times(int... times) {
            this.times = times;
            return this;
        }

        public Track values(float... values) {
            this.values = values;
            return this;
        }

        public Track between(int... times) {
            return times(times);
        }

        public Track animate(float... values) {
            return values(values);
        }

        /** The key times. */
        public int[] getKeyframes() {
            return times;
        }

        public float getValueAt(int time) {
            return valueAt(time);
        }

        public float valueAt(int time) {
            int count = Math.min(times.length, values.length);
            if (count == 0) {
                return 0f;
            }
            if (count == 1 || time <= times[0]) {
                return values[0];
            }
            for (int i = 1; i < count; i++) {
                if (time <= times[i]) {
                    float span = times[i] - times[i - 1];
                    float fraction = span <= 0 ? 1f : (time - times[i - 1]) / span;
                    return values[i - 1] + (values[i] - values[i - 1]) * fraction;
                }
            }
            return values[count - 1];
        }
    }

    /** Colours at key times, blended channel by channel in between. */
    public static class ColorTrack {
        private int[] times = {0};
        private int[] colors;

        public ColorTrack between(int... times) {
            this.times = times;
            return this;
        }

        public ColorTrack animateColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public boolean isSet() {
            return colors != null && colors.length > 0;
        }

        public int getColorAt(int time) {
            if (!isSet()) {
                return 0;
            }
            int count = Math.min(times.length, colors.length);
            if (count <= 1 || time <= times[0]) {
                return colors[0];
            }
            for (int i = 1; i < count; i++) {
                if (time <= times[i]) {
                    float span = times[i] - times[i - 1];
                    float fraction = span <= 0 ? 1f : (time - times[i - 1]) / span;
                    return blend(colors[i - 1], colors[i], fraction);
                }
            }
            return colors[count - 1];
        }

        private static int blend(int from, int to, float fraction) {
            int result = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int a = (from >>> shift) & 0xFF;
                int b = (to >>> shift) & 0xFF;
                result |= ((int) (a + (b - a) * fraction) & 0xFF) << shift;
            }
            return result;
        }
    }
}
