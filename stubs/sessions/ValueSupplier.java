// Stand-in for an obfuscated Google Play services internal (not served by Maven Central): a
// supplier of one value, read with get().
package sessions;

public interface ValueSupplier {
    Object get();
}
