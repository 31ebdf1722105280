package es.brarirex.scx;

import init.ActivityInitializer;

/**
 * Pantalla de selección del modo de carrera (Training, Drag...)
 * 
 */
public class ModoCarreraActivity extends
		es.brarirex.scxCommon.ModoCarreraActivity {
	static {
		// Runs once when the class is loaded, before any instance exists.
		ActivityInitializer.initialize();
	}
}
