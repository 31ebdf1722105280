/*
 * Keeps the lap record for one lane. recordLapWithTime is called at each crossing: it measures the
 * lap from a System.nanoTime start mark, or takes an explicit time, stores it by lap index, adds
 * it to the total and classifies it as First, Normal, Best, Record or Bad. reset() has to come
 * before a race, because it sets lapIndex to -1 and sizes lapTimes to lapCount; setRunning(true)
 * then sets the start marks. pause() and resume() record nanoTime marks, and their span is taken
 * off the lap in which they fall.
 */
package app.race2;

import android.annotation.SuppressLint;

import java.io.Serializable;

import app.ui.LongArrays;
import app.util.TimeFormatter;

public class LapTimer implements Serializable
{
	public enum LapState
	{
		Normal, Best, Record, First, Bad
	};

	private long minLapTime;
	private long recordTime;
	private long bestLap;
	private int lapCount;
	private long lastLap;
	private long[] lapTimes;
	private LapState state;
	private int lapIndex;
	private long savedRecordTime;
	private long lapStartNanos;
	private long lapStartMillis;
	private boolean running;
	private int multiplier;
	private float distance;
	private long resumeTime;
	private boolean paused;
	private boolean autoStart;
	private long pauseStart;
	private long totalTime;

	@SuppressLint("SimpleDateFormat")
	private static void init()
	{

	}

	static
	{
		init();
	}

	public static String formatTime(final long ms, final boolean milliseconds)
	{
		return TimeFormatter.formatElapsed(ms, milliseconds);
	}

	public void recordLapWithTime(final long nanoTime,
			final boolean raceAlreadyStarted, final long time)
	{
		// A crossing while paused or not running is marked Bad and changes nothing else.
		if (paused || !running)
		{
			state = LapState.Bad;
			return;
		}

		if (!raceAlreadyStarted)
		{
			// Primera vuelta. Inicia cronometraje sin guardar el lapTime.
			lapStartNanos = nanoTime;
			lapStartMillis = System.currentTimeMillis();
			state = LapState.First;
			return;
		}

		state = LapState.Normal;

		// An index of -1 means this crossing opens lap 0. An index at or past lapCount means every
		// lap is already done.
		if (lapIndex == -1)
			state = LapState.First;
		else if (lapIndex >= lapCount)
			state = LapState.Bad; // Vueltas completadas
		else
		{
			long pauseLength = 0;

			final long delta = nanoTime - lapStartNanos;
			// Pause marks are used up at the first lap recorded after resume. The span counts only
			// if the pause began after this lap's start mark, and both marks are cleared either
			// way.
			if (!paused && pauseStart > 0)
			{
				if (pauseStart >= lapStartNanos)
				{
					pauseLength = Math.max(0, resumeTime - pauseStart);
				}

				resumeTime = 0;
				pauseStart = 0;
			}

			// A non-negative time replaces measurement; recordLap passes -1 so the lap is
			// measured.
			if (time >= 0)
				lastLap = time;
			else
			{
				// Converts nanoseconds to milliseconds: a delta of 65,000,000,000 ns with a
				// 5,000,000,000 ns pause gives 60000 ms.
				lastLap = (delta - pauseLength) / 1000000;

				if (lapIndex == 0)
				{
					// En la primera vuelta se usa el reloj del sistema si
					// difiere en mas de 2 s.
					final long realTime = (System.currentTimeMillis() - lapStartMillis - pauseLength / 1000000);
					// For example, a measured 60000 against a wall-clock 63000 differs by 3000, so
					// 63000 is used.
					if (Math.abs(lastLap - realTime) > 2000)
					{
						lastLap = realTime;
					}
				}
			}

			lapTimes[lapIndex] = lastLap;
			totalTime += lastLap;

			// A lap under minLapTime is still stored and totalled but marked Bad. lapIndex and
			// lapStartNanos then stay put, so the next crossing measures from the same start and
			// writes the same slot.
			if (lastLap >= minLapTime)
			{
				// A bestLap of 0 means there is no best yet. A lap counts as Record only if it
				// also beats recordTime, so with recordTime 0 a new best is just Best.
				if (lastLap < bestLap || bestLap == 0)
				{
					bestLap = lastLap;

					if (lastLap < recordTime)
					{
						state = LapState.Record;
						setRecordTime(lastLap);
					}
					else
						state = LapState.Best;
				}
			}
			else
				state = LapState.Bad;
		}

		if (state != LapState.Bad)
		{
			// After the opening crossing, the lap clock restarts only when autoStart is set;
			// otherwise the marks from setRunning(true) stay. Every later good lap starts the next
			// lap at this crossing.
			if (state == LapState.First)
			{
				if (autoStart)
				{
					lapStartNanos = nanoTime;
					lapStartMillis = System.currentTimeMillis();
				}
			}
			else
				lapStartNanos = nanoTime;

			++lapIndex;
		}
	}

	public void recordLap(final long nanoTime, final boolean raceAlreadyStarted)
	{
		recordLapWithTime(nanoTime, raceAlreadyStarted, -1);
	}

	public void saveBest()
	{
		savedRecordTime = recordTime;
	}

	public void restoreBest()
	{
		recordTime = savedRecordTime;
	}

	public void setRunning(final boolean running)
	{
		if (running)
		{
			lapStartNanos = System.nanoTime();
			lapStartMillis = System.currentTimeMillis();
		}

		this.running = running;
	}

	public long getBestLap()
	{
		return bestLap;
	}

	public int getLapIndex()
	{
		return lapIndex;
	}

	/**
	 * Gives distance per second for a lapTime in milliseconds, scaled by multiplier unless anyCH
	 * is set. For example, distance 12.5, lapTime 5000 and multiplier 3 give 2.5 * 3 = 7.5. A
	 * lapTime of 0 gives an infinite or NaN float.
	 */
	public float getSpeed(final long lapTime, final boolean anyCH)
	{
		if (anyCH)
			return distance / (lapTime / 1000f);
		else
			return distance / (lapTime / 1000f) * multiplier;
	}

	public String getLastLapText()
	{
		return formatTime(lastLap, false);
	}

	public long getLastLap()
	{
		return lastLap;
	}

	public LapState getState()
	{
		return state;
	}

	public void setMinLapTime(final long minLapTime)
	{
		this.minLapTime = minLapTime;
	}

	public long getMinLapTime()
	{
		return minLapTime;
	}

	public String getRecordTimeText(final boolean milliseconds)
	{
		return formatTime(recordTime, milliseconds);
	}

	public long getRecordTime()
	{
		return recordTime;
	}

	public long getSavedBestTime()
	{
		return savedRecordTime;
	}

	public void setRecordTime(final long record)
	{
		recordTime = record;
	}

	public void setLapCount(final int lapCount)
	{
		lapTimes = LongArrays.copyOf(lapTimes, this.lapCount, lapCount);
		this.lapCount = lapCount;
	}

	public int getLapCount()
	{
		return lapCount;
	}

	public long getTotalTime()
	{
		return totalTime;
	}

	public void setDistance(final float distance)
	{
		this.distance = distance;
	}

	public float getDistance()
	{
		return distance;
	}

	public void setMultiplier(final int multiplier)
	{
		this.multiplier = multiplier;
	}

	public int getMultiplier()
	{
		return multiplier;
	}

	public void reset(final boolean autoStart)
	{
		lapIndex = -1;
		bestLap = 0;
		this.state = LapState.First;
		this.autoStart = autoStart;
		this.running = false;
		lapStartNanos = -1;
		lapStartMillis = -1;
		resumeTime = 0;
		pauseStart = 0;
		paused = false;

		// lapTimes is sized from the current lapCount here, so setLapCount has to come first for
		// the size to take effect.
		lapTimes = new long[getLapCount()];

		this.totalTime = 0;
	}

	public void pause()
	{
		paused = true;
		pauseStart = System.nanoTime();
	}

	public void resume()
	{
		resumeTime = System.nanoTime();
		paused = false;
	}

	public void undoLap()
	{
		// Only a Normal, Best or Record lap can be undone, and only once, because state becomes
		// First. lapIndex steps back and the total drops by lastLap, while bestLap, recordTime and
		// lapTimes keep the lap.
		if (state != LapState.Bad && state != LapState.First)
		{
			state = LapState.First;
			--lapIndex;
			totalTime -= lastLap;
		}
	}

	public boolean isRunning()
	{
		return running;
	}

	public boolean isComplete()
	{
		// Once past -1, lapIndex counts completed laps, so the timer is complete when it reaches
		// lapCount.
		return lapIndex >= lapCount;
	}

	public boolean isPaused()
	{
		return paused;
	}

	public boolean isAutoStart()
	{
		return autoStart;
	}

	public void setLapTime(final int index, final long time)
	{
		lapTimes[index] = time;
	}
}
