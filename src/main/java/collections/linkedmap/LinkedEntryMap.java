/*
 * Keeps key/value entries in a doubly linked list in insertion order, and finds keys by a linear
 * scan, so lookups cost time proportional to size. put and append add nodes at the tail, and
 * remove unlinks a node. Before remove unlinks anything, it tells every live iterator, so
 * iterators can step off the node being removed. Each iterator registers itself as a
 * RemovalListener when it is created. Ascending and descending iterators fix their end node at
 * that moment, while ForwardIterator follows the links as they are at each step.
 */
package collections.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>>
{
    /**
     * head and tail are both null exactly when the map is empty; append and remove keep head.prev
     * and tail.next null.
     */
    private Node<K, V> head;
    private Node<K, V> tail;

    /**
     * Iterators are weak keys here, so an iterator the caller drops stops being notified; the
     * Boolean value is never read.
     */
    private WeakHashMap<RemovalListener<K, V>,Boolean> listeners = new WeakHashMap<RemovalListener<K, V>,Boolean>();
    private int size = 0;

    /**
     * Returns null on an empty map; the entry's setValue throws.
     */
    public Map.Entry<K, V> first()
    {
        return head;
    }

    /**
     * remove calls this before it changes any links, so the node's prev and next still point at
     * its old neighbours.
     */
    static interface RemovalListener<K, V>
    {
        public void onRemoved(Node<K, V> node);
    }

    /**
     * Scans from head, calling equals on each stored key, and returns null when no key matches.
     */
    protected Node<K, V> findNode(K key)
    {
        Node<K, V> cur = head;
        while ((cur != null) && (!cur.key.equals(key))) {
            cur = cur.next;
        }
        return cur;
    }

    public LinkedEntryMap<K, V>.ForwardIterator newForwardIterator()
    {
        LinkedEntryMap<K, V>.ForwardIterator res = new ForwardIterator();
        listeners.put(res, Boolean.FALSE);
        return res;
    }

    /**
     * Walks from tail back to head; both bounds are captured now, so nodes appended later are not
     * visited.
     */
    public Iterator<Map.Entry<K, V>> descendingIterator()
    {
        DescendingIterator<K, V> res =  new DescendingIterator<K, V>(this.tail, this.head);
        listeners.put(res, Boolean.FALSE);
        return res;
    }

    public Map.Entry<K, V> last()
    {
        return this.tail;
    }

    /**
     * Order-sensitive: two maps with the same entries in different insertion order are not equal,
     * because nodes are compared pairwise by key and value.
     */
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap<K,V> rhs = (LinkedEntryMap<K, V>)obj;
        if (size() != rhs.size()) {
            return false;
        }
        Iterator<Map.Entry<K,V>> itLhs = iterator();
        Iterator<Map.Entry<K,V>> itRhs = rhs.iterator();
        while (itLhs.hasNext() && itRhs.hasNext()) {
            Map.Entry<K,V> left = itLhs.next();
            Map.Entry<K,V> right = itRhs.next();
            if (    ((left == null) && (right != null)) ||
                    ((left != null) && (!left.equals(right)))){
                return false;
            }
        }
        // The sizes already matched, so this only confirms that both iterators ran out together.
        return !(itLhs.hasNext() || itRhs.hasNext());
    }

    /**
     * Does no duplicate check; put runs findNode first so that keys stay unique.
     */
    protected Node<K, V> append(K key, V value)
    {
        Node<K, V> toAdd = new Node<K, V>(key, value);
        ++size;
        Node<K, V> oldTail = this.tail;
        if (oldTail == null) {
            this.head = toAdd;
        }
        else {
            oldTail.next = toAdd;
            toAdd.prev = oldTail;
        }
        this.tail = toAdd;
        return toAdd;
    }

    /**
     * An existing key keeps its old value: put returns that value and changes nothing. A new key
     * is appended and put returns null.
     */
    public V put(K key, V value)
    {
        Node<K, V> existedNode = findNode(key);
        if (existedNode != null)
        {
            return existedNode.getValue();
        }
        append(key, value);
        return null;
    }

    public V remove(K key)
    {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }

        // The size drops before the listeners run, so they already see the smaller count.
        --size;

        // Listeners must run before unlinking, because LinkedIterator.onRemoved and
        // ForwardIterator.onRemoved step through node.prev and node.next.
        if (!listeners.isEmpty()) {
            for (RemovalListener<K, V> l : listeners.keySet()) {
                l.onRemoved(node);
            }
        }

        Node<K, V> nodeBefore = node.prev;
        Node<K, V> nodeFollowing = node.next;
        if (nodeBefore != null) {
            nodeBefore.next = nodeFollowing;
        }
        else {
            head = nodeFollowing;
        }
        if (nodeFollowing != null) {
             nodeFollowing.prev = nodeBefore;
        }
        else {
            tail = nodeBefore;
        }
        // After unlinking, the removed node keeps no links, so any stale reference to it stops at
        // it.
        node.next = node.prev = null;
        return node.getValue();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator()
    {
        // The bounds are head and tail as they are now; on an empty map both are null, so hasNext
        // is false at once.
        AscendingIterator<K, V> res =  new AscendingIterator<K, V>(this.head, this.tail);
        listeners.put(res, Boolean.FALSE);
        return res;
    }

    public int size()
    {
        return this.size;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> it = this.iterator();
        while (it.hasNext()) {
            Map.Entry<K, V> entry = it.next();
            sb.append(entry.toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }

    /**
     * An immutable entry that is also the list link; only next and prev change, and only inside
     * this class.
     */
    static class Node<K, V> implements Map.Entry<K, V>
    {
        final K key;
        final V value;

        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value)
        {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey()
        {
            return this.key;
        }

        @Override
        public V getValue()
        {
            return this.value;
        }

        @Override
        public V setValue(V value)
        {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<K, V> node = (Node<K,V>)obj;
            // Entries are equal when both key and value are equal under equals.
            return !(    (!key.equals(node.key)) ||
                         (!value.equals(node.value))    );
        }

        @Override
        public String toString()
        {
            return this.key + "=" + this.value;
        }
    }

    /**
     * current holds the node last returned; first means head has not been read yet.
     */
    private class ForwardIterator implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V>
    {
        private Node<K, V> current;
        private boolean first = true;

        public ForwardIterator()
        {
        }

        @Override
        public boolean hasNext()
        {
            // Before the first call it depends only on head; after that it follows current.next
            // live, so nodes appended during iteration are still reached.
            return this.first ? head != null : (current != null) && (current.next != null);
        }

        @Override
        public Map.Entry<K, V> next()
        {
            Node<K, V> nextNode;
            if (first) {
                first = false;
                nextNode = head;
            }
            else {
                nextNode = (current != null) ? (current.next) : null;
            }
            current = nextNode;
            return current;
        }

        /**
         * Called before unlinking, so current.prev is still valid. Stepping back makes the following
         * next() land on the removed node's successor; with no predecessor, iteration restarts at
         * head.
         */
        @Override
        public void onRemoved(Node<K, V> node)
        {
            if (node == current) {
                current = current.prev;
                first = current == null;
            }
        }
    }

    /**
     * nextNode is the node next() will return; end is the last node to return, inclusive. forward
     * steps in iteration order, backward steps against it.
     */
    private static abstract class LinkedIterator<K, V> implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V>
    {
        Node<K, V> nextNode;
        Node<K, V> end;

        LinkedIterator(Node<K, V> from, Node<K, V> to)
        {
            this.end = to;
            this.nextNode = from;
        }

        abstract Node<K, V> backward(Node<K, V> node);
        abstract Node<K, V> forward(Node<K, V> node);

        private Node<K, V> computeNext()
        {
            // A null end means the map was empty at creation, or the last pending node was
            // removed. In both cases iteration stops after nextNode.
            if ((nextNode == end) || (end == null)) {
                return null;
            }
            return forward(nextNode);
        }

        @Override
        public Map.Entry<K, V> next()
        {
            // Once exhausted, next returns null instead of throwing.
            Node<K,V> result = nextNode;
            nextNode = computeNext();
            return result;
        }

        @Override
        public boolean hasNext()
        {
            return nextNode != null;
        }

        @Override
        public void onRemoved(Node<K, V> node)
        {
            // With A,B,C ascending, nextNode=C and end=C: removing C clears both and iteration
            // ends. With nextNode=B and end=C, removing C moves end back to B, and next then
            // returns B and stops.
            if ((end == node) && (node == nextNode)) {
                end = nextNode = null;
            }
            if (end == node) {
                end = backward(end);
            }
            // When end was not removed, computeNext still sees node.next, because unlinking has
            // not happened yet. Example: with nextNode=B, removing B makes nextNode C.
            if (nextNode == node) {
                nextNode = computeNext();
            }
        }
    }

    /**
     * Runs from the head toward the tail: forward follows next and backward follows prev.
     */
    static class AscendingIterator<K, V> extends LinkedEntryMap.LinkedIterator<K, V>
    {
        AscendingIterator(Node<K, V> nextNode, Node<K, V> end)
        {
            super(nextNode, end);
        }

        @Override
        Node<K, V> backward(Node<K, V> node)
        {
            return node.prev;
        }

        @Override
        Node<K, V> forward(Node<K, V> node)
        {
            return node.next;
        }
    }

    /**
     * The mirror image: forward follows prev and backward follows next, so it runs from the tail
     * toward the head.
     */
    private static class DescendingIterator<K, V> extends LinkedEntryMap.LinkedIterator<K, V>
    {
        DescendingIterator(Node<K, V> nextNode, Node<K, V> end)
        {
            super(nextNode, end);
        }

        @Override
        Node<K, V> backward(Node<K, V> node)
        {
            return node.next;
        }

        @Override
        Node<K, V> forward(Node<K, V> node)
        {
            return node.prev;
        }
    }

}
