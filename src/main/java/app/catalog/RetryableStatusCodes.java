/*
 * Holds a fixed set of integer codes, filled once when the class is loaded.
 */
package app.catalog;

import java.util.HashSet;

public final class RetryableStatusCodes {
    public static final HashSet<Integer> CODES = new HashSet<>();

    static {
        CODES.add(1);
        CODES.add(2);
        CODES.add(3);
        CODES.add(4);
        CODES.add(5);
        CODES.add(6);
        CODES.add(7);
        CODES.add(100);
        CODES.add(101);
        CODES.add(200);
        CODES.add(201);
        CODES.add(202);
        CODES.add(203);
        CODES.add(204);
        CODES.add(206);
        CODES.add(400);
        CODES.add(401);
        // 401 is added twice; the HashSet keeps one copy, so the set holds 23 distinct codes.
        CODES.add(401);
        CODES.add(410);
        CODES.add(411);
        CODES.add(420);
        CODES.add(421);
        CODES.add(450);
        CODES.add(451);
    }
}
