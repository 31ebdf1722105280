/*
 * Runs a repeating stopwatch on an Android Handler that keeps a running total and a lap counter,
 * each as a three-int array of minutes, seconds and milliseconds. start() zeroes both, records the
 * start time and posts tickTask. Each tick reposts itself after intervalMillis, adds the
 * wall-clock time since the previous tick to both arrays, and then passes them to the listener.
 * pause() and resume() only record timestamps, and the next tick subtracts the paused span once.
 * resetCurrent() restarts the lap counter alone, and stop() removes pending ticks.
 */
package app.race2;

import android.app.Activity;
import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChronoTimer
{
    private ScheduledFuture<?> tickFuture;
    private int intervalMillis;
    private Runnable tickTask;
    private Runnable notifyTask;
    private Activity activity;
    private AtomicBoolean flag;
    private ScheduledExecutorService executor;
    private TimeListener listener;
    private Handler handler = new Handler();
    private long lastTick;
    private int[] totalTime;
    private int[] lapTime;
    private boolean paused;
    private long pauseStart, pauseEnd;

    public interface TimeListener
	{
		void onTimeChanged(int[] lapTime, int[] totalTime);
	}

	private static StringBuffer formatBuffer = new StringBuffer(30);

    public static String formatTime(final int[] time)
    {
        // The buffer is static and reused by every call, so setLength(0) clears the previous
        // result before formatting.
        formatBuffer.setLength(0);
        // padNumber returns only the leading zeros, and the value is appended after them: {2, 5,
        // 40} gives "2:05:040".
        formatBuffer.append(time[0]).append(":").append(padNumber(time[1], 2))
                .append(time[1]).append(":")
                .append(padNumber(time[2], 3)).append(time[2]);

        return formatBuffer.toString();
    }

    public static void addMillis(final int[] time, final int millis)
    {
        // Carries milliseconds into seconds and seconds into minutes, but minutes never wrap. For
        // example, {0, 59, 900} plus 250 gives ms 1150, then 150 with sec 60, then sec 0 with min
        // 1, ending as {1, 0, 150}.
        int ms = time[2], sec = time[1], mi = time[0];
        ms += millis;

        while (ms >= 1000)
        {
            ms -= 1000;
            sec++;
        }

        while (sec >= 60)
        {
            sec -= 60;
            mi++;
        }

        time[2] = ms;
        time[1] = sec;
        time[0] = mi;
    }

    private void tick()
    {
        // The tick is reposted before the pause check, so the loop keeps running while paused and
        // only stop() ends it.
        handler.postDelayed(tickTask, intervalMillis);

        if (paused)
            return;

        try
        {
            final long now = System.currentTimeMillis();

            // Paused ticks return before lastTick is updated, so this span includes the whole
            // pause. The pause is subtracted here once, and setting pauseEnd to -1 stops later
            // ticks from subtracting it again.
            long len = now - lastTick;

            if (pauseEnd > 0)
            {
                len -= (pauseEnd - pauseStart);
                pauseEnd = -1;
            }

            lastTick = now;

            addMillis(totalTime, (int) len);
            addMillis(lapTime, (int) len);

            notifyTask.run();
        }
        catch (final Throwable e)
        {

        }
    }

    /**
     * Returns only the zeros needed in front of n, not n itself. Values already wide enough, and
     * any places other than 2 or 3, get an empty string.
     */
    private static String padNumber(final int n, final int places)
    {
        if (places == 2)
        {
            if (n < 10)
                return "0";
        }
        else
            if (places == 3)
            {
                if (n < 10)
                    return "00";
                else
                    if (n < 100)
                        return "0";
            }

        return "";
    }

    public ChronoTimer(final Activity activity, final TimeListener listener,
            final int intervalMillis)
    {
        this.listener = listener;
        this.intervalMillis = intervalMillis;

        // Only builds the runnables; nothing is scheduled until start().
        tickTask = new Runnable()
        {
            public void run()
            {
                try
                {
                    tick();
                }
                catch (final Throwable t)
                {

                }
            }
        };

        notifyTask = new Runnable()
        {
            public void run()
            {
                try
                {
                    // The listener receives the live arrays rather than copies, so later ticks
                    // change the arrays it holds.
                    if (ChronoTimer.this.listener != null)
                        ChronoTimer.this.listener.onTimeChanged(lapTime, totalTime);
                }
                catch (final Exception e)
                {

                }
            }
        };
    }

    public void release()
    {
        flag = null;
        executor = null;
        listener = null;
        handler = null;
        activity = null;
        tickFuture = null;
        tickTask = null;
    }

    /**
     * Replaces only the lap array; the total keeps counting.
     */
    public void resetCurrent()
    {
        lapTime = new int[] { 0, 0, 0 };
    }

    public void pause()
    {
        if (paused)
            return;
        // lastTick is -1 after resetAndNotify until start() sets it, so pause and resume do
        // nothing before the timer has started.
        if (lastTick < 0)
            return;

        paused = true;

        pauseStart = System.currentTimeMillis();
    }

    public void resetAndNotify()
    {
        lastTick = -1;
        totalTime = new int[] { 0, 0, 0 };
        lapTime = new int[] { 0, 0, 0 };
        // The notification is posted rather than run, so the listener sees the zeroed arrays later
        // on the handler's thread.
        handler.post(notifyTask);
    }

    public void resume()
    {
        if (!paused)
            return;
        if (lastTick < 0)
            return;

        paused = false;
        pauseEnd = System.currentTimeMillis();
    }

    public void start()
    {
        // Resets first, so the first tick measures from the lastTick set just below.
        resetAndNotify();

        paused = false;
        lastTick = System.currentTimeMillis();

        // Removing pending ticks first keeps a second start() from running two tick loops at once.
        handler.removeCallbacks(tickTask);
        handler.postDelayed(tickTask, intervalMillis);
    }

    public void stop()
    {
        handler.removeCallbacks(tickTask);
    }
}
