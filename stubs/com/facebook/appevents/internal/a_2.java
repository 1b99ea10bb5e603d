package com.facebook.appevents.internal;

/**
 * R8-outlined helper that the shrinker placed in the Facebook SDK's package (obfuscated name): appends a
 * string and a char and returns the text. Not part of that SDK's API.
 */
public final class a_2 {

    private a_2() {
    }

    public static String a(StringBuilder builder, String text, char end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }
}
