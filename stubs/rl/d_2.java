package rl;

/**
 * Stand-in for the Piano ID SDK's client (obfuscated name). Only passed around.
 */
public class d_2 {
}
