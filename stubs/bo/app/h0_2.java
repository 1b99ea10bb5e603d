package bo.app;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name). Only passed around.
 */
public class h0_2 {
}
