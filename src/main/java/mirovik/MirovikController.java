package mirovik;

import app.mirovik.MiroVik;
import app.mirovik.MirovikStatus;

/**
 * What readers of the hotspot (mirovik) state see of its controller, HotspotManager: the last
 * status it received. HotspotManager updates lastMirovikStatus each time its mirovikInfo changes.
 */
public abstract class MirovikController {

    /** Starts as the status of no zone (MiroVik(0)). */
    public volatile MirovikStatus lastMirovikStatus = new MirovikStatus(new MiroVik(0));
}
