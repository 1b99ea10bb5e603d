package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for Google's datatransport JobInfoSchedulerService (transport-runtime, not served by
 * Maven Central): the job service that uploads queued events. Nothing is queued here, so a started
 * job has no work and is finished at once.
 */
public class JobInfoSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
