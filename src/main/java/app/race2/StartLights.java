/*
 * Drives a row of five light images through a start sequence. start() schedules a task on a
 * single-thread executor that lights one more lamp every 1.5 s. After the fifth lamp it signals
 * READY and schedules GO after a random 1.5 to 2.5 s delay. The shared step field decides what the
 * lights show: setStep stores it and posts updateLights to the UI thread, and every listener call
 * also goes through runOnUiThread. abort() sets step -3, which the sequence checks so it reports
 * ABORTED instead of going on.
 */
package app.race2;

import android.app.Activity;
import android.widget.ImageView;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.rating.DrawableIds;
import app.rating.ViewIds;

public class StartLights
{public StartLights(Activity activity, StartListener listener)
	{setup(activity, (ImageView) activity
            .findViewById(ViewIds.startLight1),
            (ImageView) activity.findViewById(ViewIds.startLight2),
            (ImageView) activity.findViewById(ViewIds.startLight3),
            (ImageView) activity.findViewById(ViewIds.startLight4),
            (ImageView) activity.findViewById(ViewIds.startLight5),
                DrawableIds.lightOff, DrawableIds.lightOn, DrawableIds.lightGo,
                listener);
	}

    public interface StartListener
	{
		public enum Signal
		{
			L1, L2, L3, L4, READY, GO, FINISH, ABORTED
        };

        /**
         * Always called on the UI thread, through runOnUiThread.
         */
        void onSignal(Signal signal);
	}
    private Runnable updateTask;
    private ImageView light1, light2, light3, light4, light5;
    private StartListener listener;
    private Activity activity;
    private ScheduledExecutorService executor;
    private int step, onImage, offImage, goImage;
    private boolean running;

    private int getStep()
    {
        return step;
    }

    private void notifyListener(final StartListener.Signal signal)
    {
        // Posting to the UI thread lets signals raised on the executor thread reach the listener
        // there.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onSignal(signal);
            }
        });
    }

    private void setStep(final int step)
    {
        this.step = step;
		activity.runOnUiThread(updateTask);
	}

	// Step codes: -3 aborted, -2 go, -1 finished, 0..5 lights lit.
	private void updateLights()
	{
		final int step = getStep();

		try
		{
			int image1, image2, image3, image4, image5;

			// Aborted shows lamps 1, 3 and 5 on with 2 and 4 in the go image. Go shows 1, 3 and 5
			// off with 2 and 4 in the go image. Finished shows only 2 and 4 on.
			if (step == -3)
			{
				image1 = image3 = image5 = onImage;
				image2 = image4 = goImage;
			}
			else
				if (step == -2)
				{
					image1 = image3 = image5 = offImage;
					image2 = image4 = goImage;
				}
				else
					if (step == -1)
					{
						image1 = image3 = image5 = offImage;
						image2 = image4 = onImage;
					}
					else
					{
						// Steps 0 to 5 light lamps from the left, so step 3 lights lamps 1 to 3.
						image1 = step > 0 ? onImage : offImage;
						image2 = step > 1 ? onImage : offImage;
						image3 = step > 2 ? onImage : offImage;
						image4 = step > 3 ? onImage : offImage;
						image5 = step > 4 ? onImage : offImage;
					}

			light1.setImageResource(image1);
			light2.setImageResource(image2);
			light3.setImageResource(image3);
			light4.setImageResource(image4);
			light5.setImageResource(image5);
		}
		catch (final Throwable t)
		{

		}
	}

	private void setup(final Activity activity, final ImageView l1,
			final ImageView l2, final ImageView l3, final ImageView l4,
			final ImageView l5, final int off, final int on, final int go,
			final StartListener listener)
	{
		this.activity = activity;

		light1 = l1;
		light2 = l2;
		light3 = l3;
		light4 = l4;
		light5 = l5;

		offImage = off;
		onImage = on;
		goImage = go;

		executor = Executors.newSingleThreadScheduledExecutor();

		this.listener = listener;

		// updateTask has to exist before setStep(0) below, because setStep posts it; this shows
		// all lamps off at the outset.
		updateTask = new Runnable()
		{
			public void run()
			{
				updateLights();
			}
		};

		setStep(0);

		running = false;
	}

    public void release()
    {
       listener= null;
        activity= null;
        executor.shutdownNow();
        executor= null;
        updateTask= null;
        light1= null;
        light2= null;
        light3= null;
        light4= null;
        light5= null;
    }

    public void finish()
	{
		setStep(-1);
		notifyListener(StartListener.Signal.FINISH);
	}

	public void start()
	{
		running = true;

		setStep(0);

		// A one-element array lets the anonymous task cancel its own future, which is assigned
		// only after scheduling.
		final ScheduledFuture[] futures = { null };

		final Runnable goTask = new Runnable()
		{
			public void run()
			{
				// Checks for an abort that came in during the random wait.
				if (getStep() != -3)
				{
					setStep(-2);
					notifyListener(StartListener.Signal.GO);
				}
				else
					notifyListener(StartListener.Signal.ABORTED);
				running = false;
			}
		};

		final Runnable task = new Runnable()
		{
			public void run()
			{
				// An abort between steps cancels the repeating task and reports ABORTED.
				if (getStep() == -3)
				{
					futures[0].cancel(false);
					running = false;
					notifyListener(StartListener.Signal.ABORTED);
				}
				else
				{
					final int newStep = getStep() + 1;
					setStep(newStep);
					// Step 5 is the last lamp, so the repeating task stops and GO follows after
					// the random delay; nextFloat 0.42 gives 1500 + 420 = 1920 ms.
					if (newStep >= 5)
					{
						notifyListener(StartListener.Signal.READY);
						futures[0].cancel(false);

						final int delay = 1500
								+ Math.round(new Random(
										System.currentTimeMillis())
										.nextFloat() * 1000);

						executor.schedule(goTask, delay,
								TimeUnit.MILLISECONDS);
					}
					else
						switch (newStep)
						{
							case 1 :
								notifyListener(StartListener.Signal.L1);
								break;

							case 2 :
								notifyListener(StartListener.Signal.L2);
								break;

							case 3 :
								notifyListener(StartListener.Signal.L3);
								break;

							case 4 :
								notifyListener(StartListener.Signal.L4);
								break;
						}
				}
			}
		};

		// The first step comes after 3 ms, then each one 1500 ms after the previous run ends.
		futures[0] = executor.scheduleWithFixedDelay(task, 3, 1500,
				TimeUnit.MILLISECONDS);
	}

	public boolean isRunning()
	{
		return running;
	}

	public void showSignal(final StartListener.Signal state)
	{
		// Only sets the lights: running is untouched, no listener is called, and ABORTED shows the
		// finished pattern (-1) rather than the abort pattern.
		switch (state)
		{
			case L1 :
				setStep(1);
				break;
			case L2 :
				setStep(2);
				break;
			case L3 :
				setStep(3);
				break;
			case L4 :
				setStep(4);
				break;

			case READY :
				setStep(5);
				break;

			case GO :
				setStep(-2);
				break;

			case ABORTED :
			case FINISH :
				setStep(-1);
				break;
		}
	}

	public void abort()
	{
		// Only sets the step. A running sequence sees -3 at its next run and stops itself.
		setStep(-3);
	}

	public void go()
	{
		setStep(-2);
	}
}
