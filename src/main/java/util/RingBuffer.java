package util;

/**
 * A circular array queue as TaskLoop keeps it: elements are written at tail and taken at head,
 * the capacity is a power of two so indices wrap with a mask, and head equal to tail means empty.
 * The owner calls grow() when a write makes tail reach head.
 */
public final class RingBuffer {
    public Object[] elements = new Object[16];
    public int head;
    public int tail;

    /**
     * Doubles the capacity, copying the elements in queue order from head, so head becomes 0 and
     * tail the old capacity.
     */
    public void grow() {
        int size = elements.length;
        Object[] grown = new Object[size << 1];
        int fromHead = size - head;
        System.arraycopy(elements, head, grown, 0, fromHead);
        System.arraycopy(elements, 0, grown, fromHead, head);
        elements = grown;
        head = 0;
        tail = size;
    }
}
