package o9;

/**
 * Stand-in for Firebase components' OptionalProvider under its obfuscated name: a = the handler
 * waiting for the value, b = the value provider (s_2.a until provided).
 */
public class t_2 implements ma.b_2 {
    public ma.a_2.a_3 a;
    public volatile ma.b_2 b;

    public t_2(ma.a_2.a_3 a, ma.b_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object get() {
        return b.get();
    }
}
