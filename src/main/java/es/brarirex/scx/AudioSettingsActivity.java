/*
 * Gives the shared audio settings screen a SoundMuteSettings helper created in onCreate and
 * released in onDestroy; writeSettings adds nothing to the preferences editor.
 */
package es.brarirex.scx;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.ads.SoundMuteSettings;
import init.ActivityInitializer;

/**
 * Pantalla de configuración del nivel de sonido y perfil asociado
 * 
 */
public class AudioSettingsActivity extends es.brarirex.scxCommon.AudioSettingsActivity {
    static {
        ActivityInitializer.initialize();
    }

    /**
     * Null until onCreate runs, so getAudioHelper returns null if called earlier.
     */
    private SoundMuteSettings audioHelper = null;

    @Override
    protected SoundMuteSettings getAudioHelper() {
        return audioHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioHelper = new SoundMuteSettings(this);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the helper is freed before the shared screen tears
        // down.
        audioHelper.release();
        super.onDestroy();
    }

    @Override
    protected void writeSettings(SharedPreferences.Editor ed) {
    }

}
