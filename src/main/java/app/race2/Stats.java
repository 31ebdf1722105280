/*
 * Keeps a count, sum, minimum and maximum of float samples. reset() starts min very large and max
 * very small, so the first sample sets both. getAverage() returns 0 when no samples have been
 * added.
 */
package app.race2;

public class Stats
{
	private float max, min, sum;
    private long count;

    public Stats()
	{
		reset();
	}

    public float getMax()
	{
		return max;
	}

	public float getAverage()
	{
        return count > 0 ? sum / count : 0;
	}

	public void addSample(final float v)
	{
        count++;

		this.sum += v;

		if (v > max)
			max = v;

		if (v < min)
			min = v;
	}

	public void reset()
	{
        count = 0;
		sum = 0;
		min = Long.MAX_VALUE;
		max = Long.MIN_VALUE;
	}

	@Override
	public String toString()
	{
        return new StringBuffer().append(count).append("(min: ").append(min)
                .append("; max: ").append(max).append("; med: ")
                .append(getAverage()).append(")").toString();
	}
}
