// Stand-in for an obfuscated library class that the app's merged DispatchHolder takes as a
// constructor parameter; only null is ever passed, so it has no members.
package retrofit2;

public class t_2 {
}
