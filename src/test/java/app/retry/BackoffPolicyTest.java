/*
 * Checks the default backoff policy's text form and hash, and its equality with itself, with null
 * and with an unrelated string.
 */
package app.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class BackoffPolicyTest {

    @Test
    public void defaultPolicyDescribesItselfAndHashesAllThreeFields() {
        BackoffPolicy policy = BackoffPolicy.DEFAULT;

        assertEquals("policy=0 initial_backoff=30 maximum_backoff=3600", policy.toString());
        // The expected value folds the policy, the initial backoff and the maximum backoff with
        // the multiplier 1000003 in int arithmetic, so overflow wraps just as it does in hashCode.
        assertEquals(((1 ^ 1000003) * 1000003 ^ 30) * 1000003 ^ 3600, policy.hashCode());
        assertEquals(policy, policy);
        assertFalse(policy.equals(null));
        assertFalse(policy.equals("policy=0"));
    }
}
