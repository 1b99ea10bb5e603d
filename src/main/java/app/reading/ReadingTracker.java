package app.reading;

import app.reading.model.ReadingEntry;
import app.reading.model.ReadingSession;

/**
 * Times one reading entry at a time and adds each closed entry to the session. A session is sent
 * when submitted or when it reaches 30 entries.
 */
public class ReadingTracker {
    public final ReadingSink sink;
    public ReadingSession session;
    public ReadingEntry entry;

    public long startMillis;
    public long pauseStart;
    public long pausedMillis;

    public ReadingTracker(final ReadingSession session, final ReadingSink sink) {
        this.session = session;
        this.sink = sink;
        this.startMillis = System.currentTimeMillis();
    }

    public void submit() {
        closeEntry();

        // A session with no entries is never sent.
        if(!session.entries.isEmpty()) {
            sink.sendSession(session.clone());
            session.entries.clear();
        }
    }

    public final void closeEntry() {
        // An entry whose view never came on screen (startMillis 0, see resume) is not read.
        if(entry != null && startMillis > 0) {
            // A pause still running (the view went off screen) is not read time either.
            endPause();
            // The result is clamped at zero, so a clock moved backwards never yields a negative
            // duration.
            long elapsedMillis = Math.max(System.currentTimeMillis() - startMillis, 0);

            entry.startTime = ReadingSession.timeOf(startMillis);
            entry.elapsed = String.valueOf(elapsedMillis);
            // Paused time is subtracted here. For example, 10000 ms elapsed with 3000 ms paused
            // gives 7000.
            entry.activeMillis = elapsedMillis - pausedMillis;

            session.entries.add(entry);

            // Flush a copy of the session once 30 entries have piled up
            if(session.entries.size() >= 30) {
                sink.sendSession(session.clone());
                // Clearing after the flush starts the next batch of 30 from empty.
                session.entries.clear();
            }

            // With entry null, further calls do nothing until a new entry is set. The start time and
            // pause totals are reset so they never carry over to the next entry.
            entry = null;
            startMillis = 0;
            pauseStart = 0;
            pausedMillis = 0;
        }
    }

    /** Timing starts anew, as when the tracked view comes on screen. */
    public void start() {
        startMillis = System.currentTimeMillis();
        pauseStart = 0;
        pausedMillis = 0;
    }

    /** Tracking stops: the open entry is closed and the session sent, as submit. */
    public void stop() {
        submit();
    }

    public void pause() {
        pauseStart = System.currentTimeMillis();
    }

    /** The view is on screen: a paused entry goes on, one not yet timed (startMillis 0) starts now. */
    public void resume() {
        if(startMillis > 0) {
            endPause();
            return;
        }
        startMillis = System.currentTimeMillis();
    }

    public void endPause() {
        // A pauseStart of zero means no pause is pending, so a repeated call adds the pause only
        // once.
        if(pauseStart > 0) {
            pausedMillis = pausedMillis + Math.max(System.currentTimeMillis() - pauseStart, 0);
            pauseStart = 0;
        }
    }
}
