/*
 * Records the audio session ids announced by open-effect-control broadcasts in one shared set, in
 * arrival order. Any other action removes the id.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the audio sessions that players open and close for effect control. */
public class EffectControlReceiver extends BroadcastReceiver {
    private static final EffectControlReceiver INSTANCE = new EffectControlReceiver();

    public final Set<Integer> sessions = new LinkedHashSet<>();

    public static EffectControlReceiver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1, which is then added or removed like any other
        // id.
        int session = intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1);
        if (AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION.equals(intent.getAction())) {
            sessions.add(session);
        } else {
            sessions.remove(session);
        }
    }
}
