/*
 * Plays short sound cues for an activity, either from bundled clips loaded into a SoundPool or
 * from ringtones chosen by the user. Subclasses decide per cue whether sound is on and reload
 * stored ringtone choices in refresh, which runs at construction and after a successful picker
 * result. setRingtone fills the two cue maps. playCue prefers a ringtone for the cue and otherwise
 * falls back to a clip. A single-thread scheduler stops each started ringtone after a fixed delay,
 * and release shuts down both the scheduler and the pool.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.rating.RawIds;

public abstract class ActivitySoundPlayer {
    protected Activity activity;

    private ScheduledExecutorService executor;
    private SoundPool soundPool;
    private int lapSound;
    private int flapSound;
    private int lightSound;
    private int finishSound;

    private Map<Cue, Ringtone> ringtones;
    private Map<Cue, Uri> ringtoneUris;

    public ActivitySoundPlayer(Activity activity) {
        this.activity = activity;
        // Up to 10 streams can sound at once, all on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        executor = Executors.newScheduledThreadPool(1);
        // load returns the id that play later takes; these four ids are not reassigned afterwards.
        lapSound = soundPool.load(activity.getApplicationContext(), RawIds.lap, 0);
        flapSound = soundPool.load(activity.getApplicationContext(), RawIds.flap, 0);
        lightSound = soundPool.load(activity.getApplicationContext(), RawIds.beep, 0);
        finishSound = soundPool.load(activity.getApplicationContext(), RawIds.finish, 0);
        ringtones = new HashMap<>();
        ringtoneUris = new HashMap<>();
        // refresh runs here, before a subclass's field initializers and constructor body, so it
        // must not rely on any state they set.
        refresh();
    }

    /**
     * setRingtone treats LIGHT, GO and SLAVE as a single ringtone slot.
     */
    public enum Cue {LAP, FLAP, LIGHT, FINISH, GO, SLAVE}

    private void playOnce(int sound, float volume, float rate) {
        playSound(sound, volume, rate, false);
    }

    private void playSound(int sound, float volume, float rate, boolean loop) {
        // Uses the same volume on both channels and priority 1; with loop set, the clip repeats
        // once and so plays twice in all.
        soundPool.play(sound, volume, volume, 1, loop ? 1 : 0, rate);
    }

    protected abstract boolean isSoundEnabled(final Cue cue);

    /**
     * Returns the ringtone's title, or null when the URI yields no ringtone or no title; in that
     * case both maps are left unchanged.
     */
    public String setRingtone(Context context, Cue cue, Uri uri) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone == null) {
            return null;
        }
        String title = ringtone.getTitle(context);
        if (title == null) {
            return null;
        }

        switch (cue) {
            // Choosing a ringtone for any of these three cues assigns it, and its URI, to all
            // three.
            case LIGHT:
            case GO:
            case SLAVE:
                ringtones.put(Cue.SLAVE, ringtone);
                ringtones.put(Cue.LIGHT, ringtone);
                ringtones.put(Cue.GO, ringtone);
                ringtoneUris.put(Cue.SLAVE, uri);
                ringtoneUris.put(Cue.LIGHT, uri);
                ringtoneUris.put(Cue.GO, uri);
                break;
            default:
                ringtones.put(cue, ringtone);
                ringtoneUris.put(cue, uri);
                break;
        }

        return title;
    }

    protected abstract void refresh();

    public void playCue(Cue cue) {
        if (!isSoundEnabled(cue)) {
            return;
        }

        // A chosen ringtone replaces the clip. Because toggleRingtone stops a ringtone that is
        // already playing, repeating the cue while it sounds silences it.
        Ringtone ringtone = ringtones.get(cue);
        if (ringtone != null) {
            toggleRingtone(cue);
            return;
        }

        int soundIdToPlay = -1;
        switch (cue) {
            case LAP:
                soundIdToPlay = lapSound;
                break;
            case GO:
                // Plays at full volume and 1.5 times the rate, so GO sounds higher and shorter
                // than LIGHT or SLAVE, which use the same clip.
                playOnce(lightSound, 1.0f, 1.50f);
                return;
            case LIGHT:
                // softer volume for the light cue
                playOnce(lightSound, 0.5f, 1.0f);
                return;
            case SLAVE:
                soundIdToPlay = lightSound;
                break;
            case FINISH:
                soundIdToPlay = finishSound;
                break;
            case FLAP:
                soundIdToPlay = flapSound;
                break;
            default:
                return;
        }
        playOnce(soundIdToPlay, 1.0f, 1.0f);
    }

    /**
     * Returns false when the cue has no ringtone. Otherwise it stops a playing ringtone, or starts
     * it with a stop scheduled after a per-cue delay: 8000 ms for FINISH, 500 ms for LIGHT and 700
     * ms for the rest.
     */
    public boolean toggleRingtone(Cue cue) {
        final Ringtone ringtone = ringtones.get(cue);
        if (ringtone == null) {
            return false;
        }

        if (ringtone.isPlaying()) {
            ringtone.stop();
        } else {
            int delay;
            switch (cue) {
                case FINISH:
                    delay = 8000;
                    break;
                case LIGHT:
                    delay = 500;
                    break;
                default:
                    delay = 700;
                    break;
            }
            // The task stops the ringtone only if it is still playing at that time; its Boolean
            // result is not read.
            executor.schedule(new Callable<Boolean>() {
                public Boolean call() {
                    if (ringtone.isPlaying()) {
                        ringtone.stop();
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                }
            }, delay, TimeUnit.MILLISECONDS);
            ringtone.play();
        }
        return true;
    }

    /**
     * Frees the sounds and ends the thread once its pending ringtone stops have run; the owning
     * screen calls it when it is destroyed.
     */
    public void release() {
        executor.shutdown();
        soundPool.release();
    }

    public void onActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK drops the current choices and has refresh load them again; any other
        // result leaves the maps as they are.
        if (resultCode == Activity.RESULT_OK) {
            ringtones.clear();
            ringtoneUris.clear();
            refresh();
        }
    }
}
