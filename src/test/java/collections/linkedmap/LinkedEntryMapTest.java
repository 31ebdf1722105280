/*
 * Checks LinkedEntryMap as an insertion-ordered map whose put keeps an existing value and whose
 * iterators tolerate changes. map() builds a map with values 1, 2, 3 and so on in key order.
 * drain() joins the keys an iterator still yields.
 */
package collections.linkedmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class LinkedEntryMapTest {

    private static LinkedEntryMap<String, Integer> map(String... keys) {
        LinkedEntryMap<String, Integer> map = new LinkedEntryMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], i + 1);
        }
        return map;
    }

    private static String drain(Iterator<Map.Entry<String, Integer>> it) {
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            sb.append(it.next().getKey());
        }
        return sb.toString();
    }

    @Test
    public void keepsInsertionOrderAndTheFirstValueOfAKey() {
        LinkedEntryMap<String, Integer> map = map("a", "b", "c");

        // put on an existing key returns the stored 2 and keeps it, so b still shows 2 in its
        // place.
        assertEquals(Integer.valueOf(2), map.put("b", 99));
        assertEquals("[a=1, b=2, c=3]", map.toString());
        assertEquals("a", map.first().getKey());
        assertEquals("c", map.last().getKey());

        assertEquals(Integer.valueOf(3), map.remove("c"));
        assertNull(map.remove("zz"));
        assertEquals(2, map.size());
        assertEquals("b", map.last().getKey());
        assertEquals(map("a", "b"), map);
        // Equality depends on order, so the same entries in reverse do not match.
        assertFalse(map("b", "a").equals(map));
    }

    @Test
    public void iteratorsSurviveRemovalOfTheirNextEntry() {
        LinkedEntryMap<String, Integer> map = map("a", "b", "c", "d");
        Iterator<Map.Entry<String, Integer>> up = map.iterator();
        Iterator<Map.Entry<String, Integer>> down = map.descendingIterator();
        assertEquals("a", up.next().getKey());
        assertEquals("d", down.next().getKey());

        // Removing b, up's next entry, and c, down's next entry, must not break either iterator;
        // each moves on to d or to a.
        map.remove("b");
        map.remove("c");
        map.put("e", 5);

        // Both stop at the end taken when they were made: "e" is not visited.
        assertEquals("d", drain(up));
        assertEquals("a", drain(down));
    }

    @Test
    public void forwardIteratorFollowsAppendsAndRemovalOfTheCurrentEntry() {
        LinkedEntryMap<String, Integer> map = map("a", "b");
        // Unlike iterator(), this one goes on to entries appended after it was created.
        Iterator<Map.Entry<String, Integer>> it = map.newForwardIterator();
        assertEquals("a", it.next().getKey());

        // The iterator's current entry is removed before it moves on, and the drain must still
        // continue with b.
        map.remove("a");
        map.put("c", 3);

        assertEquals("bc", drain(it));
    }
}
