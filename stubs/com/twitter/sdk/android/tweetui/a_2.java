package com.twitter.sdk.android.tweetui;

/**
 * Stand-in for the Twitter Kit SDK's tweet view helper (obfuscated name). Only passed around.
 */
public class a_2 {
}
