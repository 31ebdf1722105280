/*
 * Leads the user through a dialog-driven calibration of three sample channels named X, Y and Z.
 * Pressing OK in each info dialog advances phase. Two timed listening phases follow: resting for
 * 15 s, then passing for 5 s. During these, addSample keeps each channel's maximum. The result
 * picks the channel whose maximum rose most and sets a threshold halfway between its resting and
 * passing maxima. finish() hands the threshold and one flag per channel to the activity. start()
 * begins the flow, and addSample ignores input outside the two listening phases.
 */
package app.race2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;

import es.brarirex.scxCommon.SensibilityActivity;

import app.rating.StringIds;
import app.ui.StringUtils;
import app.ui.dialog.AppAlertDialog;

public class SensitivityFlow
{
    private SensibilityActivity activity;

    private Phase phase;
    /**
     * Index 0, 1 and 2 hold the x, y and z channels.
     */
    private Stats[] restingStats, passingStats;
    private float threshold;

    private boolean[] leaderFlags;
    private ProgressDialog waitDialog;
    private Handler handler;

    public SensitivityFlow(final SensibilityActivity activity)
    {
		this.activity = activity;
        phase = Phase.P0_None;

        restingStats = new Stats[] { new Stats(), new Stats(), new Stats() };
        passingStats = new Stats[] { new Stats(), new Stats(), new Stats() };

        handler = new Handler();
	}

    private void finish()
    {
        phase = Phase.P9_FIN;
        showMessage(StringIds.sensitivityDone);
        activity.applySensitivity(threshold, leaderFlags[0], leaderFlags[1], leaderFlags[2]);
    }

    private void showMessage(final int message)
    {
        showDialog(activity.getText(message));
	}

	private void showDialog(final CharSequence message)
	{
		final AlertDialog.Builder b = new AppAlertDialog(activity,
                StringIds.sensitivityTitle, message, true, false,
                AppAlertDialog.Severity.Info)
		{
			@Override
			public boolean onBtnClicked(final AppAlertDialog.ButtonType type)
			{
				// Only OK advances the flow, and only from phases listed in the switch; any other
				// button or phase leaves phase unchanged.
				if (AppAlertDialog.ButtonType.OK.equals(type))
				{
                    switch (phase)
                    {
                        case P1_Intro :
                            showPrepare();
                            break;

                        case P2_Prepare :
                            showRestingInfo();
                            break;

                        case P3_InfoReposo :
                            startRestingListen();
                            break;

                        case P5_PrepareCoche :
                            showPassingInfo();
                            break;

                        case P6_InfoPasada :
                            startPassingListen();
                            break;

                        case P8_ShowResult :
                            finish();
                            break;
                    }
				}

				return true;
			}
		};

		try
		{
			b.show();
		}
		catch (final Exception e)
		{

		}
	}

    private void showPassingInfo()
    {
        phase = Phase.P6_InfoPasada;
        showMessage(StringIds.sensitivityPassInfo);
    }

    private void showRestingInfo()
    {
        phase = Phase.P3_InfoReposo;
        showMessage(StringIds.sensitivityRestInfo);
    }

    private void startPassingListen()
    {
        phase = Phase.P7_LsnrPasada;
        // A timer ends listening, not a button: after 5 s the spinner is dismissed and the results
        // are computed.
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                if (waitDialog != null)
                    waitDialog.dismiss();
                showResults();
            }
        }, 5000);

        // The last argument makes the spinner non-cancelable, so the user cannot leave the
        // listening phase early.
        waitDialog = ProgressDialog.show(activity,
                activity.getText(StringIds.sensitivityTitle),
                activity.getText(StringIds.sensitivityPassListening), true, false);
    }

    private void startRestingListen()
    {
        phase = Phase.P4_LsnrReposo;
        // After 15 s of resting samples the spinner closes and the flow moves on to the next
        // prompt.
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                if (waitDialog != null)
                    waitDialog.dismiss();
                showPrepareCar();
            }
        }, 15000);

        waitDialog = ProgressDialog.show(activity,
                activity.getText(StringIds.sensitivityTitle),
                activity.getText(StringIds.sensitivityRestListening), true, false);
    }

    private void showPrepare()
    {
        phase = Phase.P2_Prepare;
        showMessage(StringIds.sensitivityPrepare);
    }

    private void showPrepareCar()
    {
        phase = Phase.P5_PrepareCoche;
        showMessage(StringIds.sensitivityPrepareCar);
    }

    private void showResults()
    {
        phase = Phase.P8_ShowResult;

        // Rise of each channel's maximum from rest to passing. Resting {1.0, 2.0, 0.5} and passing
        // {4.0, 2.5, 1.0} give {3.0, 0.5, 0.5}, so X leads with threshold 1.0 + 3.0 / 2 = 2.5.
        final float[] diffs = { passingStats[0].getMax()
                - restingStats[0].getMax(),
                passingStats[1].getMax() - restingStats[1].getMax(),
                passingStats[2].getMax() - restingStats[2].getMax() };

        final float highest = Math.max(diffs[0],
                Math.max(diffs[1], diffs[2]));

        leaderFlags = new boolean[] { false, false, false };
        // A threshold of -1 marks that no channel has been chosen yet.
        threshold = -1;

        // On a tie the lowest index wins; the threshold check lets only one flag be set.
        for (int i = 0; i < 3; i++)
            if (highest == diffs[i] && threshold == -1)
            {
                leaderFlags[i] = true;
                threshold = restingStats[i].getMax() + diffs[i] / 2;
            }

        final String name = leaderFlags[0] ? "X"
                : (leaderFlags[1] ? "Y" : "Z");

        final String thresholdText = StringUtils.formatFloat(2, threshold);

        showDialog(activity.getString(StringIds.sensitivityResult, name, thresholdText));
    }

    public boolean isListening()
    {
        // True only during the two timed listening phases.
        switch (phase)
        {
            case P4_LsnrReposo :
            case P7_LsnrPasada :
                return true;
        }

        return false;
    }

    public void addSample(final float x, final float y,
                          final float z)
    {
        // Only positive readings are kept, so the maxima come from positive values or the 0 seeded
        // in start().
        if (phase == Phase.P4_LsnrReposo)
        {
            if (x > 0)
                restingStats[0].addSample(x);
            if (y > 0)
                restingStats[1].addSample(y);
            if (z > 0)
                restingStats[2].addSample(z);
        }
        else
            if (phase == Phase.P7_LsnrPasada)
            {
                if (x > 0)
                    passingStats[0].addSample(x);
                if (y > 0)
                    passingStats[1].addSample(y);
                if (z > 0)
                    passingStats[2].addSample(z);
            }
    }

    public void start()
    {
        phase = Phase.P1_Intro;

        for (int i = 0; i < 3; i++)
        {
            restingStats[i].reset();
            passingStats[i].reset();

            // Seeding each channel with 0 keeps getMax() at 0 or more when no positive sample
            // arrives, instead of the reset minimum.
            restingStats[i].addSample(0);
            passingStats[i].addSample(0);
        }

        showMessage(StringIds.sensitivityIntro);
	}

    private enum Phase
	{
        P0_None, P1_Intro, P2_Prepare, P3_InfoReposo, P4_LsnrReposo,
        P5_PrepareCoche, P6_InfoPasada, P7_LsnrPasada, P8_ShowResult, P9_FIN;
	}
}
