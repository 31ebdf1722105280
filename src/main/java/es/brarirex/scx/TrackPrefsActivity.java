/*
 * Adds a rewarded ad flow to the shared track preferences screen. When the laps panel is visible,
 * onCreate creates the ad object, attaches a listener and sends a first request. The bonus button
 * calls the ad's E when its g0 check passes; otherwise it sends a new request and shows an error
 * dialog chosen from the last load failure code. A reward from the listener adds extra laps
 * through the MarketLinks host and refreshes the remaining-laps label. Lifecycle callbacks reach
 * the ad object only when it exists.
 */
package es.brarirex.scx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.g_2;

import app.ads.AdBannerManager;
import app.ui.dialog.AppAlertDialog;
import init.ActivityInitializer;
import l0.a_2;
import l0.b_2;
import l0.c_2;
import app.rating.MarketLinks;

/** Extensión específica para la free */
public class TrackPrefsActivity extends es.brarirex.scxCommon.TrackPrefsActivity {

	private static final String TAG = "TrckPrefsActv_Free";

	/**
	 * Last load failure code from the listener. Null means no failure has been reported since the
	 * latest request, because each request clears it.
	 */
	private Integer adErrorCode;
	/**
	 * Stays null unless the laps panel was visible during onCreate, which is why the lifecycle
	 * methods check it before use.
	 */
	private b_2 rewardedAd;

	static {
		ActivityInitializer.initialize();
	}

	/**
	 * Escuchador de eventos del Anuncio de recompensa.
	 */
	private c_2 createAdListener() {
		return new c_2() {
			@Override
			public void U() {
				Log.i(TAG, "[AdListenerRewarded] Closed");

				// The callback that logs Closed sends a new request, so another ad is requested
				// after each close.
				requestRewardedAd();
			}

			@Override
			public void W() {
				Log.i(TAG, "[AdListenerRewarded] LeftApplication");
			}

			@Override
			public void U0() {
				Log.i(TAG, "[AdListenerRewarded] Loaded");
			}

			@Override
			public void t0(int err) {
				// Stored for the bonus button, where code 2 and code 3 pick specific messages and
				// any other code picks the generic one.
				adErrorCode = err;

				String error = "??";
				// Only codes 0 to 3 get a name, and it is used only in the log. Any other code
				// logs as ??.
				switch (err) {
					case 0:
						error = "Internal error";
						break;
					case 1:
						error = "Invalid request";
						break;
					case 2:
						error = "Network Error";
						break;
					case 3:
						error = "No fill";
						break;
				}

				Log.i(TAG, "[AdListenerRewarded] AdFailedToLoad. err=" + err + "; " + error);
			}

			@Override
			public void a(a_2 item) {
				Log.i(TAG, "[AdListenerRewarded] Rewarded! item=" + item.a() + "->" + item.X0());
				onRewardEarned(item);
			}

			@Override
			public void X() {
				Log.i(TAG, "[AdListenerRewarded] Opened");
			}

			@Override
			public void N() {
				Log.i(TAG, "[AdListenerRewarded] Started");
			}

			@Override
			public void Q() {
				Log.i(TAG, "[AdListenerRewarded] Completed");
			}

		};
	}

	/**
	 * Añadimos vueltas.
	 */
	private void onRewardEarned(a_2 reward) {
		Log.i(TAG, "Recompensa recibida: " + reward.a() + "->" + reward.X0());

		// Aumenta número de vueltas.
		MarketLinks.getHost().addExtraLaps(reward.X0());

		int max = MarketLinks.getHost().getMaxExtraLaps();

		// Labels: the remaining laps, as onCreate shows them.
		TextView lbl = (TextView) findViewById(R.id.track_lblExtraLaps);
		// Remaining laps are max minus used. For example, max 10 and used 4 shows 6 and 10.
		lbl.setText(getString(R.string.track_extraLaps,
				String.valueOf(max - MarketLinks.getHost().getUsedExtraLaps()),
				String.valueOf(max)));

		// Información
		AppAlertDialog.show(this, R.string.track_bonus, R.string.track_bonus_info, AppAlertDialog.Severity.Info);
	}

	/**
	 * Carga un nuevo anuncio.
	 */
	private void requestRewardedAd() {
		Log.i(TAG, "Lanzando Request...");
		// Test devices are added to the builder before the request object is taken from it.
		com.google.android.gms.ads.c_2.a_2 builder = new com.google.android.gms.ads.c_2.a_2();
		AdBannerManager.addTestDevices(builder);
		com.google.android.gms.ads.c_2 request = builder.d();

		// Cleared so that a failure from an earlier request cannot choose the error message shown
		// after this one.
		adErrorCode = null;
		rewardedAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (findViewById(R.id.track_pnlLaps).getVisibility() == View.VISIBLE) {
			rewardedAd = g_2.a(this);
			adErrorCode = null;
			rewardedAd.b(createAdListener());

			// Prepara el anuncio
			requestRewardedAd();
		}

		Button btn = (Button) findViewById(R.id.track_btnPRO2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, MarketLinks.buildRatingUri(TrackPrefsActivity.this));
				if (i.resolveActivity(getPackageManager()) != null)
					startActivity(i);
			}
		});

		btn = (Button) findViewById(R.id.track_btnBonus);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rewardedAd.g0()) {
					Log.i(TAG, "Lanzando Show...");
					rewardedAd.E();
				} else {
					Log.i(TAG, "Sin AD. Recargar y avisar.");
					// Copied first because requestRewardedAd resets adErrorCode to null.
					Integer prevErrorCode = adErrorCode;

					requestRewardedAd();

					int msg = R.string.track_bonus_err;
					if (prevErrorCode != null) {
						switch (prevErrorCode) {
							case 2:
								msg = R.string.track_bonus_err_network;
								break;
							case 3:
								msg = R.string.track_bonus_err_fill;
								break;
						}
					}
					AppAlertDialog.show(TrackPrefsActivity.this, R.string.track_bonus, msg,
							AppAlertDialog.Severity.Error);
				}
			}
		});

		// Actualiza labels
		int max = MarketLinks.getHost().getMaxExtraLaps();
		int current = MarketLinks.getHost().getUsedExtraLaps();

		TextView lbl = (TextView) findViewById(R.id.track_lblExtraLaps);
		lbl.setText(getString(R.string.track_extraLaps,
				String.valueOf(max - current),
				String.valueOf(max)));
	}

	@Override
	protected void onDestroy() {
		// This null guard matches the ones in onPause and onResume. In all three, the ad object is
		// called before the superclass method.
		if (rewardedAd != null) {
			rewardedAd.d(this);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (rewardedAd != null) {
			rewardedAd.e(this);
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (rewardedAd != null) {
			rewardedAd.c(this);
		}

		super.onResume();
	}
}
