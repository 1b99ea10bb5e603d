package app.encoding;

/**
 * Stand-in for Firebase encoders' DataEncoder, only used as a type.
 */
public interface ReportEncoder {
}
