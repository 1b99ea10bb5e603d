package holders;

/** A long that SAX listeners share and update while a response is parsed. */
public class LongHolder {
    public long value;
}
