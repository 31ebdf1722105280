/*
 * Holds the left and right LapTimer objects, the race mode and a name for each side in one
 * Serializable value. The constructor sets every field, and afterwards they are only read through
 * getters.
 */
package app.race2;

import es.brarirex.scxCommon.ModoCarreraActivity;

import java.io.Serializable;

public class RaceSetup implements Serializable
{
	private LapTimer leftTimer;
	private LapTimer rightTimer;
    private ModoCarreraActivity.RaceMode mode;
	private String leftName;
	private String rightName;

    public RaceSetup(final LapTimer leftTimer, final LapTimer rightTimer,
            final ModoCarreraActivity.RaceMode mode, final String leftName, final String rightName)
	{
		this.leftTimer = leftTimer;
		this.rightTimer = rightTimer;
		this.mode = mode;
		this.leftName = leftName;
		this.rightName = rightName;
	}

	public LapTimer getLeftTimer()
	{
		return leftTimer;
	}

	public LapTimer getRightTimer()
	{
		return rightTimer;
	}

    public ModoCarreraActivity.RaceMode getMode()
    {
		return mode;
	}

	public String getLeftName()
	{
		return leftName;
	}

	public String getRightName()
	{
		return rightName;
	}
}
