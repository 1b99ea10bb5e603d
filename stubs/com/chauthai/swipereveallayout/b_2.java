package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SwipeRevealLayout library's binder helper (obfuscated name of ViewBinderHelper): the
 * state of each row by id, the row layout bound to each id, the ids whose swiping is locked, and whether
 * only one row may be open at a time.
 */
public class b_2 {

    public final Map<String, Integer> a = Collections.synchronizedMap(new HashMap<String, Integer>());
    public final Map<String, SwipeRevealLayout> b = Collections.synchronizedMap(new HashMap<String, SwipeRevealLayout>());
    public final Set<String> c = Collections.synchronizedSet(new HashSet<String>());
    /** Only one row open at a time: opening one closes the others. */
    public boolean d;
}
