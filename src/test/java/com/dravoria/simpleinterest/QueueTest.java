/*
 * Checks Queue from the outside: enqueue keeps only the five newest entries, oldest first, and
 * dequeue on an empty queue leaves it usable.
 */
package com.dravoria.simpleinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class QueueTest {

    @Test
    public void dropsTheOldestAndWrapsAroundItsSlots() {
        Queue queue = new Queue();
        for (int i = 1; i <= 12; i++) {
            queue.enqueue("r" + i);
        }
        // Twelve entries pass the five-entry bound, so r1 to r7 are dropped and r8 to r12 remain,
        // oldest first.
        assertEquals(Arrays.asList("r8", "r9", "r10", "r11", "r12"), queue.getQueue());
    }

    @Test
    public void dequeueOnAnEmptyQueueChangesNothing() {
        Queue queue = new Queue();
        queue.dequeue();
        assertTrue(queue.getQueue().isEmpty());
        queue.enqueue("r1");
        queue.dequeue();
        queue.dequeue();
        queue.enqueue("r2");
        assertEquals(Arrays.asList("r2"), queue.getQueue());
    }
}
