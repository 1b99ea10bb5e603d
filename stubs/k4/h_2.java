package k4;

/**
 * Stand-in for datatransport's TransportScheduleCallback under its obfuscated name: a(error) =
 * onSchedule, with null when the event was handed on without error.
 */
public interface h_2 {
    void a(Exception error);
}
