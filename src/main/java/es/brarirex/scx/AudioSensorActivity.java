package es.brarirex.scx;

import android.os.Bundle;

import init.ActivityInitializer;

/**
 * Pantalla de configuración de los sensores de modo de paso
 * 
 */
public class AudioSensorActivity extends es.brarirex.scxCommon.AudioSensorActivity {
    static {
        // Runs once when the class is loaded, before any instance exists.
        ActivityInitializer.initialize();
    }

    /**
     * Adds nothing to the parent's onCreate.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
