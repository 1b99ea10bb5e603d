package t4;

/**
 * Stand-in for datatransport's Uploader under its obfuscated name: i = its client health metrics
 * store.
 */
public class h_2 {
    public final u4.o_2 i;

    public h_2(u4.o_2 i) {
        this.i = i;
    }
}
