package es.brarirex.scx;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.StringUtils;
import init.ActivityInitializer;
import app.race2.LapTimer;
import app.rating.MarketLinks;
import app.util.MetricUnits;

import java.util.ArrayList;

public class StatsActivity extends es.brarirex.scxCommon.StatsActivity {

	static {
		ActivityInitializer.initialize();
	}

	private void appendLapRow( StringBuffer sb, Resources res, int labelId, LapTimer t, long lap ) {
		// TODO Vigilar idioma con comas/puntos y tabulaciones.
		float vM = t.getSpeed( lap, true ) * 3.6f;
		float vR = t.getSpeed( lap, false ) * 3.6f;
		if (!isMetric()) {
			vM = MetricUnits.milesFromKm( vM );
			vR = MetricUnits.milesFromKm( vR );
		}

		sb.append(res.getString(labelId));
		sb.append("\u0009");
		sb.append(LapTimer.formatTime(lap, true));
		sb.append("\u0009");
		sb.append( StringUtils.formatFloat( 2, vM ) );
		sb.append("\u0009");
		sb.append( StringUtils.formatFloat( 1, vR ) );
		sb.append("\u0009");
		sb.append("\r\n");
	}

	@Override
	protected String buildStatsReport(LapTimer current, String prev, es.brarirex.scxCommon.ModoCarreraActivity.RaceMode mode) {
		// TODO Añadir draghsters?
		StringBuffer sb = new StringBuffer( 4096 );

		Resources res = getResources();

		int lblRecord;

		sb.append( prev );
		sb.append(isMetric() ? res.getString(R.string.racestats_trackLengthD) : res.getString(R.string.racestats_trackLengthI));
		sb.append("\u0009");
		sb.append( isMetric() ? current.getDistance() : MetricUnits.yardsFromMeters( current.getDistance() ) );
		sb.append("\r\n");

		// TODO Numeros en cadenas...
		sb.append(res.getString(R.string.racestats_trackScale));
		sb.append("\u00091:");
		sb.append(current.getMultiplier());
		sb.append("\r\n");
		sb.append("\r\n");

		lblRecord = R.string.racestats_hdrRecord;

		int lblSpeedSlot = isMetric() ? R.string.racestats_speedSlotD : R.string.racestats_speedSlotI;
		int lblSpeedReal = isMetric() ? R.string.racestats_speedRealD : R.string.racestats_speedRealI;

		sb.append(res.getString(R.string.race_lblLap));
		sb.append("\u0009");
		sb.append(res.getString(R.string.racestats_hdrTime));
		sb.append("\u0009");
		sb.append(res.getString(lblSpeedSlot));
		sb.append("\u0009");
		sb.append(res.getString(lblSpeedReal));
		sb.append("\u0009");
		sb.append("\r\n");

		appendLapRow( sb, res, lblRecord, current, current.getRecordTime() );

		// TODO Filas Medias?

		return sb.toString();
	}

	@Override
	protected int[] loadLapInfo( ArrayList<String> lapTimeInfo, LapTimer t, LapTimer next ) {
		/* Genera datos de prueba */
		boolean isRecord = Math.random() < 0.5;
		// Vuelta resaltada y su color
		int[] baseColor = isRecord ? new int[] {2, 0xffff00ff} : new int[] {2, 0xff00ff00} ;
		final String formatNormal = getResources().getString(R.string.racestats_normalLapInfo);
		final String formatBestN = getResources().getString(R.string.racestats_bestLapInfo);
		final String formatBestFX = getResources().getString(R.string.racestats_recordLapInfo);

		lapTimeInfo.add( "1.- " + String.format( formatNormal, LapTimer.formatTime( 9876, true ), LapTimer.formatTime(2222,true) ) );
		lapTimeInfo.add( "2.- " + String.format( formatNormal, LapTimer.formatTime( 8765, true ), LapTimer.formatTime(1111,true) ) );
		if (isRecord)
			lapTimeInfo.add( "3.- " + String.format( formatBestFX, LapTimer.formatTime( 7654, true ), LapTimer.formatTime(7845,true) ) );
		else
			lapTimeInfo.add( "3.- " + String.format( formatBestN, LapTimer.formatTime( 7654, true ), LapTimer.formatTime(7245,true) ) );
		lapTimeInfo.add( "4.- " + String.format( formatNormal, LapTimer.formatTime( 10987, true ), LapTimer.formatTime(3333,true) ) );
		lapTimeInfo.add( "5.- " + String.format( formatNormal, LapTimer.formatTime( 7999, true ), LapTimer.formatTime(345,true) ) );

		TextView lbl;

		lbl = (TextView) findViewById(R.id.racestats_lblLapCount);
		lbl.setText("123");

		lbl = (TextView) findViewById(R.id.racestats_lblTotalTime);
		lbl.setText("20:30:400");

		lbl = (TextView) findViewById(R.id.racestats_lblMediumLap);
		lbl.setText("0:09:876");

		lbl = (TextView) findViewById(R.id.racestats_lblBestLap);
		lbl.setText("0:05:678");

		lbl = (TextView) findViewById(R.id.racestats_lblMediumSpeed);
		String sv;
		if (isMetric()) {
			sv = getResources().getString( R.string.racestats_speedD,
					t.getSpeed( 9876, true ) * 3.6f,
					t.getSpeed( 9876, false ) * 3.6f );
		} else {
			sv = getResources().getString( R.string.racestats_speedI,
					MetricUnits.milesFromKm( t.getSpeed( 9876, true ) * 3.6f ),
					MetricUnits.milesFromKm( t.getSpeed( 9876, false ) * 3.6f ) );
		}
		lbl.setText(sv);

		lbl = (TextView) findViewById(R.id.racestats_lblBestSpeed);
		if (isMetric()) {
			sv = getResources().getString( R.string.racestats_speedD,
					t.getSpeed( 5678, true ) * 3.6f,
					t.getSpeed( 5678, false ) * 3.6f );
		} else {
			sv = getResources().getString( R.string.racestats_speedI,
					MetricUnits.milesFromKm( t.getSpeed( 5678, true ) * 3.6f ),
					MetricUnits.milesFromKm( t.getSpeed( 5678, false ) * 3.6f ) );
		}
		lbl.setText(sv);


		return baseColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Afiliación
		Button btn = (Button) findViewById(R.id.racestats_btnPRO);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, MarketLinks.buildRatingUri(StatsActivity.this));
				if (i.resolveActivity(getPackageManager()) != null)
					startActivity(i);
			}
		});
	}
}
