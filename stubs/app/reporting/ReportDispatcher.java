package app.reporting;

/**
 * Stand-in for Crashlytics' DataTransport report sender, only used as a type.
 */
public class ReportDispatcher {
}
