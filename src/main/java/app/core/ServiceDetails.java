/*
 * Adds service-level getters to IssueDetails: name, schedule, preview URL, versions and feature
 * flags.
 */
package app.core;

public interface ServiceDetails extends IssueDetails
{

    boolean getEnableSmart();

    String getExpungeVersion();

    int getIssueVersion();

    String getPreviewUrl();

    String getSchedule();

    String getServiceName();

    boolean hasSupplements();

    boolean isRadioSupported();
}
