package es.brarirex.scx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import init.ActivityInitializer;
import app.rating.MarketLinks;

public class WelcomeActivity  extends es.brarirex.scxCommon.WelcomeActivity {

	static {
		ActivityInitializer.initialize();
	}

	/**
	 * Muestra información de la versión PRO.
	 */
	private void openProFeatures() {
		Intent intent = new Intent(this, ProFeaturesActivity.class);
		startActivity(intent);
	}

	/**
	 * Repeats initialization when MarketLinks has no host yet, and does it before super.onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Inicializa de nuevo si aún no se hizo
		if (MarketLinks.getHost() == null)
			ActivityInitializer.initialize();

		super.onCreate(savedInstanceState);

		// Acceder a versión PRO
		Button btn = (Button) findViewById(R.id.welc_btnPro);
		// Made visible here so this build offers the PRO screen.
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openProFeatures();
			}
		});
	}
}
