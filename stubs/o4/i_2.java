package o4;

/**
 * Stand-in for datatransport's TransportBackend under its obfuscated name: a(event) = decorate,
 * which returns the event as the backend will send it.
 */
public interface i_2 {
    n4.n_2 a(n4.n_2 event);
}
