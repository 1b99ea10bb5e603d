package app.reporting;

import java.io.File;

/**
 * A crash report waiting to be sent: the id of the session it belongs to and the file it is kept
 * in until the transport has taken it.
 */
public class AccountSession {

    private final String sessionId;
    private final File reportFile;

    public AccountSession(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
