/*
 * Keeps key/value pairs in a doubly linked list in insertion order, and lets callers remove
 * entries while iterating. Each iterator handed out is registered as a NodeListener in a weak map.
 * remove notifies every registered listener before unlinking the entry, so a listener can still
 * follow the entry's prev and next links to step past it. iterator() walks from the head to the
 * tail captured when it was created, while iteratorWithAdditions() follows live links and also
 * sees entries appended later. Lookups are linear scans using key equals.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * First and last entries. Both are null exactly when the map is empty, and put and remove keep
     * them in step.
     */
    public Entry<K, V> head;
    /**
     * Iterators are weak keys, so one dropped by its caller stops being notified once it is
     * collected. The Boolean value is never read.
     */
    public WeakHashMap<NodeListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Counts entries, including repeated keys added through put.
     */
    public int size = 0;
    public Entry<K, V> tail;

    /**
     * Immutable pair linked into the list. Equality and hash use both key and value, so both must
     * be non-null.
     */
    public static class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public Entry<K, V> next;
        public Entry<K, V> prev;
        public final V value;

        public Entry(K k, V v) {
            this.key = k;
            this.value = v;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry<K, V> entry = (Entry) obj;
            return this.key.equals(entry.key) && this.value.equals(entry.value);
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            // Same XOR rule as java.util.Map.Entry, so for non-null keys and values it agrees with
            // other entry types.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V v) {
            // The value is final, so an entry is replaced only by removing it and putting a new
            // one.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    // Told about an entry before it is unlinked, so live iterators can step past it
    public interface NodeListener<K, V> {
        void onNodeRemoved(Entry<K, V> entry);
    }

    /**
     * Iterator over the live list. It keeps only the last returned entry and reads its next link
     * on each step, so entries appended after it was created are still visited.
     */
    public class ForwardIterator implements Iterator<Map.Entry<K, V>>, NodeListener<K, V> {
        public Entry<K, V> current;
        public boolean atStart = true;

        @Override
        public boolean hasNext() {
            // Until the first call to next, the head is read fresh, so an empty map that later
            // gains entries still yields them.
            if (atStart) {
                return SafeIterableMap.this.head != null;
            }
            Entry<K, V> entry = current;
            if (entry == null || entry.next == null) {
                return false;
            }
            return true;
        }

        @Override
        public Map.Entry<K, V> next() {
            Entry<K, V> entry;
            if (atStart) {
                atStart = false;
                entry = SafeIterableMap.this.head;
            } else {
                Entry<K, V> last = current;
                entry = last != null ? last.next : null;
            }
            current = entry;
            return entry;
        }

        @Override
        public void onNodeRemoved(Entry<K, V> entry) {
            // When the entry it last returned is removed, the iterator steps back to that entry's
            // prev, which is still linked at this point. Example: with A, B, C and current B,
            // removing B sets current to A, and the next call returns C. If the removed entry was
            // the head, it resets to the start so the new head comes next.
            Entry<K, V> last = current;
            if (entry == last) {
                current = last.prev;
                atStart = current == null;
            }
        }
    }

    /**
     * Bounded iterator shared by both directions. nextEntry is what next() returns, expectedEnd is
     * the last entry it may return, and subclasses choose which link counts as forward.
     */
    public static abstract class SearchIterator<K, V> implements Iterator<Map.Entry<K, V>>, NodeListener<K, V> {
        public Entry<K, V> nextEntry;
        public Entry<K, V> expectedEnd;

        public abstract Entry<K, V> backward(Entry<K, V> entry);

        public abstract Entry<K, V> forward(Entry<K, V> entry);

        public SearchIterator(Entry<K, V> entry, Entry<K, V> end) {
            this.expectedEnd = end;
            this.nextEntry = entry;
        }

        @Override
        public boolean hasNext() {
            return this.nextEntry != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Entry<K, V> entry = this.nextEntry;
            Entry<K, V> end = this.expectedEnd;
            // Iteration ends after returning the end entry, or at once when end is null, which
            // happens for an empty map.
            this.nextEntry = (entry == end || end == null) ? null : forward(entry);
            return entry;
        }

        @Override
        public void onNodeRemoved(Entry<K, V> entry) {
            // Removing the only entry left to visit ends iteration. Otherwise a removed end moves
            // one step back, and a removed next entry moves one step forward, stopping rather than
            // passing the end. Example: with A, B, C, next B and end C, removing C makes B the
            // end, so B is returned last.
            Entry<K, V> end = this.expectedEnd;
            if (end == entry && entry == this.nextEntry) {
                this.nextEntry = null;
                this.expectedEnd = null;
            }
            Entry<K, V> currentEnd = this.expectedEnd;
            if (currentEnd == entry) {
                this.expectedEnd = backward(currentEnd);
            }
            Entry<K, V> upcoming = this.nextEntry;
            if (upcoming == entry) {
                Entry<K, V> newEnd = this.expectedEnd;
                if (upcoming == newEnd || newEnd == null) {
                    upcoming = null;
                } else {
                    upcoming = forward(upcoming);
                }
                this.nextEntry = upcoming;
            }
        }
    }

    /**
     * Walks from older to newer entries through next links.
     */
    public static class AscendingIterator<K, V> extends SearchIterator<K, V> {
        @Override
        public Entry<K, V> backward(Entry<K, V> entry) {
            return entry.prev;
        }

        public AscendingIterator(Entry<K, V> entry, Entry<K, V> end) {
            super(entry, end);
        }

        @Override
        public Entry<K, V> forward(Entry<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * Walks from newer to older entries through prev links, so a removed end moves toward the
     * tail.
     */
    public static class DescendingIterator<K, V> extends SearchIterator<K, V> {
        @Override
        public Entry<K, V> backward(Entry<K, V> entry) {
            return entry.next;
        }

        public DescendingIterator(Entry<K, V> entry, Entry<K, V> end) {
            super(entry, end);
        }

        @Override
        public Entry<K, V> forward(Entry<K, V> entry) {
            return entry.prev;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap safeIterableMap = (SafeIterableMap) obj;
        // Maps are equal only with the same size and equal entries in the same order, so insertion
        // order matters.
        if (this.size != safeIterableMap.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> entries = iterator();
        Iterator otherEntries = safeIterableMap.iterator();
        while (true) {
            // The cast holds because iterator() returns an AscendingIterator.
            SearchIterator searchIterator = (SearchIterator) entries;
            if (searchIterator.hasNext()) {
                SearchIterator otherIterator = (SearchIterator) otherEntries;
                if (otherIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) searchIterator.next();
                    Object next = otherIterator.next();
                    if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                        return false;
                    }
                    continue;
                }
            }
            return !searchIterator.hasNext() && !((SearchIterator) otherEntries).hasNext();
        }
    }

    /**
     * Linear scan from the head. With repeated keys it returns the earliest entry, and it returns
     * null when nothing matches.
     */
    public Entry<K, V> find(K k) {
        Entry<K, V> entry = this.head;
        while (entry != null && !entry.key.equals(k)) {
            entry = entry.next;
        }
        return entry;
    }

    /**
     * Registered so that removals keep it positioned correctly; see ForwardIterator.
     */
    public ForwardIterator iteratorWithAdditions() {
        ForwardIterator forwardIterator = new ForwardIterator();
        this.iterators.put(forwardIterator, false);
        return forwardIterator;
    }

    /**
     * Always appends a new entry without looking for the key, so a repeated key gives two entries.
     * Use putIfAbsent to avoid that.
     */
    public Entry<K, V> put(K k, V v) {
        Entry<K, V> entry = new Entry<>(k, v);
        this.size++;
        Entry<K, V> last = this.tail;
        if (last == null) {
            this.head = entry;
        } else {
            last.next = entry;
            entry.prev = last;
        }
        this.tail = entry;
        return entry;
    }

    /**
     * Returns the existing value and leaves the map unchanged when the key is present; otherwise
     * appends the pair and returns null.
     */
    public V putIfAbsent(K k, V v) {
        Entry<K, V> entry = find(k);
        if (entry != null) {
            return entry.value;
        }
        put(k, v);
        return null;
    }

    @Override
    public int hashCode() {
        // Sums entry hashes in int arithmetic, wrapping on overflow. Unlike equals, the sum does
        // not depend on order.
        Iterator<Map.Entry<K, V>> entries = iterator();
        int i = 0;
        while (true) {
            SearchIterator searchIterator = (SearchIterator) entries;
            if (!searchIterator.hasNext()) {
                return i;
            }
            i += ((Map.Entry) searchIterator.next()).hashCode();
        }
    }

    public V remove(K k) {
        Entry<K, V> find = find(k);
        if (find == null) {
            return null;
        }
        // Listeners must run before unlinking, because they read the removed entry's prev and next
        // links to reposition themselves.
        this.size--;
        if (!this.iterators.isEmpty()) {
            for (NodeListener<K, V> nodeListener : this.iterators.keySet()) {
                nodeListener.onNodeRemoved(find);
            }
        }
        Entry<K, V> previous = find.prev;
        Entry<K, V> following = find.next;
        if (previous != null) {
            previous.next = following;
        } else {
            this.head = following;
        }
        Entry<K, V> after = find.next;
        if (after != null) {
            after.prev = previous;
        } else {
            this.tail = previous;
        }
        // Clears the detached entry's links so it no longer refers into the list.
        find.next = null;
        find.prev = null;
        return find.value;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Bounded by the tail at this moment, so entries put later are not visited.
        AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail);
        this.iterators.put(ascendingIterator, false);
        return ascendingIterator;
    }

    @Override
    public String toString() {
        // Builds text such as [a=1, b=2], adding a separator only when another entry follows.
        StringBuilder builder = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> entries = iterator();
        while (true) {
            SearchIterator searchIterator = (SearchIterator) entries;
            if (!searchIterator.hasNext()) {
                builder.append("]");
                return builder.toString();
            }
            builder.append(((Map.Entry) searchIterator.next()).toString());
            if (searchIterator.hasNext()) {
                builder.append(", ");
            }
        }
    }
}
