// Stand-in for the Google Mobile Ads SDK's (obfuscated) rewarded video ad listener c_2.
package l0;

public interface c_2 {
    /** Closed. */
    void U();

    /** Left the application. */
    void W();

    /** Loaded. */
    void U0();

    /** Failed to load, with the error code (0 internal, 1 invalid request, 2 network, 3 no fill). */
    void t0(int error);

    /** Rewarded. */
    void a(a_2 reward);

    /** Opened. */
    void X();

    /** Video started. */
    void N();

    /** Video completed. */
    void Q();
}
