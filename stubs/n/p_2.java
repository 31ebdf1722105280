// Stand-in for the ad SDK's internal map n.p_2 (Google Mobile Ads): a map whose put replaces an existing value.
package n;

import java.util.HashMap;

public class p_2<K, V> extends HashMap<K, V> {
}
