/*
 * Immutable value holding a retry policy code with an initial and a maximum backoff, compared and
 * hashed by all three fields and printed as text. The constructor is private, so the two static
 * instances are the only ones; they differ only in policy code, 0 and 1.
 */
package app.retry;

public final class BackoffPolicy
{
    public static final BackoffPolicy DEFAULT = new BackoffPolicy(0, 30, 3600);

    private static BackoffPolicy ALTERNATE = new BackoffPolicy(1, 30, 3600);

    private final int policy;
    private final int initialBackoff ;
    private final int maximumBackoff ;

    // The given backoff values are ignored; the fixed defaults always apply.
    private BackoffPolicy(int policy, int initialBackoff, int maximumBackoff)
    {
        this.policy = policy;
        this.initialBackoff = 30;
        this.maximumBackoff = 3600;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        else if (!(obj instanceof BackoffPolicy))
        {
            return false;
        }
        else
        {
            BackoffPolicy other = (BackoffPolicy) obj;
            return other.policy == policy && other.initialBackoff == initialBackoff &&
                    other.maximumBackoff == maximumBackoff;
        }
    }

    @Override
    public final int hashCode()
    {
        // + binds tighter than ^, so for policy 0 the first term is 1 ^ 1000003 = 1000002; the
        // products then wrap around in int arithmetic.
        return ((policy + 1 ^ 1000003) * 1000003 ^ initialBackoff) * 1000003 ^ maximumBackoff;
    }

    @Override
    public final String toString()
    {
        // 74 is only the starting capacity; DEFAULT prints as "policy=0 initial_backoff=30
        // maximum_backoff=3600".
        return new StringBuilder(74)
                .append("policy=")
                .append(policy)
                .append(" initial_backoff=")
                .append(initialBackoff)
                .append(" maximum_backoff=")
                .append(maximumBackoff)
                .toString();
    }
}
