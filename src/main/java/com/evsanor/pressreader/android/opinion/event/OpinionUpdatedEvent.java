package com.evsanor.pressreader.android.opinion.event;

import opinion.Opinion;

/** Posted on the event bus when the reader's support of an opinion changed. */
public final class OpinionUpdatedEvent {
    public final Opinion opinion;

    public OpinionUpdatedEvent(Opinion opinion) {
        this.opinion = opinion;
    }
}
