/*
 * Class with no members; EmptyStateAFactory returns new instances of it.
 */
package mi;

public class EmptyStateA {
}
