/*
 * Exercises SafeIterableMap through small maps built from letter keys. It checks insertion order
 * and putIfAbsent, how each kind of iterator behaves when entries are removed or added mid-walk,
 * and equality and hashing. Each key's value is its letter's offset from 'a', so "c" maps to 2.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SafeIterableMapTest {
    /**
     * Adds one entry per character in string order, so map("cab") holds c=2, a=0, b=1 in that
     * order.
     */
    private static SafeIterableMap<String, Integer> map(String keys) {
        SafeIterableMap<String, Integer> map = new SafeIterableMap<>();
        for (char c : keys.toCharArray()) {
            map.put(String.valueOf(c), c - 'a');
        }
        return map;
    }

    /**
     * Walks the iterator to its end, collecting keys, and removes `remove` right after `removeAt`
     * is returned. Passing "" for both never matches a key, so nothing is removed.
     */
    private static String keys(Iterator<Map.Entry<String, Integer>> it, SafeIterableMap<String, Integer> map, String removeAt, String remove) {
        StringBuilder seen = new StringBuilder();
        while (it.hasNext()) {
            String key = it.next().getKey();
            seen.append(key);
            if (key.equals(removeAt)) {
                map.remove(remove);
            }
        }
        return seen.toString();
    }

    @Test
    public void keepsOrderAndKeepsTheFirstValueOfAKey() {
        SafeIterableMap<String, Integer> map = map("cab");
        // On an existing key putIfAbsent returns the kept value 0 and leaves it in place. On a new
        // key it returns null and appends the entry after b.
        assertEquals((Integer) 0, map.putIfAbsent("a", 9));
        assertNull(map.putIfAbsent("d", 3));
        List<String> order = new ArrayList<>();
        for (Map.Entry<String, Integer> e : map) {
            order.add(e.getKey());
        }
        assertEquals("[c, a, b, d]", order.toString());
        assertEquals(4, map.size);
        assertEquals("[c=2, a=0, b=1, d=3]", map.toString());
        assertEquals("[]", new SafeIterableMap<String, Integer>().toString());
    }

    @Test
    public void removalDuringIterationIsSeenByBothKindsOfIterator() {
        SafeIterableMap<String, Integer> map = map("abcd");
        // the ascending iterator skips a removed upcoming entry and stops at a removed end
        assertEquals("abd", keys(map.iterator(), map, "b", "c"));
        // The map is now a, b, d because the previous walk removed c. Removing d while standing on
        // b leaves nothing ahead, so the walk yields only ab.
        assertEquals("ab", keys(map.iterator(), map, "b", "d"));
        // removing the current entry: the next one still comes, and additions are visited
        map = map("abc");
        Iterator<Map.Entry<String, Integer>> withAdditions = map.iteratorWithAdditions();
        // One entry is taken first, so the iterator stands on a when a is removed.
        assertEquals("a", withAdditions.next().getKey());
        map.remove("a");
        map.put("z", 25);
        assertEquals("bcz", keys(withAdditions, map, "", ""));
        // a is already gone, so a second removal returns null.
        assertNull(map.remove("a"));
        assertEquals("[b=1, c=2, z=25]", map.toString());
    }

    @Test
    public void equalMapsHaveEqualEntriesInOrderAndEqualHashes() {
        assertEquals(map("abc"), map("abc"));
        assertEquals(map("abc").hashCode(), map("abc").hashCode());
        // The same entries in another order are unequal, and so is a shorter prefix.
        assertFalse(map("abc").equals(map("acb")));
        assertFalse(map("abc").equals(map("ab")));
        SafeIterableMap<String, Integer> shrunk = map("abcd");
        // Removing the last entry makes the map equal to one built without it.
        shrunk.remove("d");
        assertEquals(map("abc"), shrunk);
    }
}
