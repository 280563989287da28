// Stand-in for Nokia's tone player (a device, not rebuilt): it makes no sound, and keeps the
// playing or stopped state that the game reads. Only what the game uses.
package com.nokia.mid.sound;

public class Sound {
    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    private int state = SOUND_STOPPED;

    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
        // Only sets the state; the device would sound the tone.
        state = SOUND_PLAYING;
    }

    public void stop() {
        state = SOUND_STOPPED;
    }

    public void setGain(int gain) {
    }

    public int getState() {
        return state;
    }
}
