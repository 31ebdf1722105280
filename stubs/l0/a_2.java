// Stand-in for the Google Mobile Ads SDK's (obfuscated) reward item a_2: its type and amount.
package l0;

public class a_2 {
    private final String type;
    private final int amount;

    public a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** The reward's type. */
    public String a() {
        return type;
    }

    /** The reward's amount. */
    public int X0() {
        return amount;
    }
}
