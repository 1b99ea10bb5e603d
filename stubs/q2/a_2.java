package q2;

/**
 * Stand-in for the Play billing library's acknowledgement request (obfuscated name of
 * AcknowledgePurchaseParams): the purchase token.
 */
public class a_2 {

    public String a;

    public a_2(Object unused) {
    }
}
