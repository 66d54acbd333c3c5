package com.braralor.widget;

import android.content.Context;
import android.media.AudioManager;

/**
 * The tick a DatePicker plays when one of its wheels moves by a step. It uses the system key-click
 * sound, so it follows the phone's touch-sound setting and needs no sound file.
 */
public class Sound {
    private final AudioManager audioManager;

    public Sound(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Plays one tick.
     */
    public void playSoundEffect() {
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
