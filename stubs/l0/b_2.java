// Stand-in for the Google Mobile Ads SDK's (obfuscated) rewarded video ad b_2. There is no ad
// service here: a request is answered with "no fill" (code 3), so no ad loads and no reward
// arrives unless fill() is called, as a test may do; fail() reports another failure the same way.
package l0;

import android.content.Context;

public class b_2 {
    private c_2 listener;
    private a_2 reward;

    /** Requests an ad for the unit; the missing service has none to give. */
    public void a(String adUnitId, com.google.android.gms.ads.c_2 request) {
        // Unlike the SDK, which loads asynchronously, this sends failure code 3 to the listener at
        // once, before a returns; with no listener set, nothing is reported.
        fail(3);
    }

    public void b(c_2 listener) {
        this.listener = listener;
    }

    /** Resume. */
    public void c(Context context) {
    }

    /** Destroy. */
    public void d(Context context) {
        listener = null;
        reward = null;
    }

    /** Pause. */
    public void e(Context context) {
    }

    /** Whether an ad is loaded. */
    public boolean g0() {
        return reward != null;
    }

    /** Shows the loaded ad, watched to the end: the reward is given, then the ad closes. */
    public void E() {
        if (reward == null) {
            return;
        }
        a_2 given = reward;
        reward = null;
        listener.X();
        listener.N();
        listener.Q();
        listener.a(given);
        listener.U();
    }

    /** Delivers an ad carrying the reward, as the ad service would. */
    public void fill(a_2 reward) {
        this.reward = reward;
        if (listener != null) {
            listener.U0();
        }
    }

    /** Reports a failed load with the error code, as the ad service would. */
    public void fail(int error) {
        reward = null;
        if (listener != null) {
            listener.t0(error);
        }
    }
}
