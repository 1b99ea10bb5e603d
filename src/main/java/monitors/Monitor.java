package monitors;

/**
 * A news monitor the reader keeps at the service: a saved set of keywords whose matching articles
 * the service collects. Its feed is paged by the monitor's id.
 */
public class Monitor {

    /** The monitor's id at the service. */
    public long id;

    /** The name the reader gave the monitor. */
    public String name;

    public Monitor(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
