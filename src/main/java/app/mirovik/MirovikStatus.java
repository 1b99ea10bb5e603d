package app.mirovik;

/**
 * The last hotspot (mirovik) status a controller received: its sponsorship and whether the zone
 * allows notifications. A copy taken when the status changes, so later readers see one consistent
 * pair.
 */
public class MirovikStatus {
    public final int sponsorship;
    public final boolean notificationEnabled;

    public MirovikStatus(MiroVik info) {
        this.sponsorship = info.sponsorship;
        this.notificationEnabled = info.notificationEnabled;
    }

    /** The same test as MiroVik.isPrimarySponsor: sponsorship 1. */
    public boolean isPrimarySponsor() {
        return sponsorship == 1;
    }
}
