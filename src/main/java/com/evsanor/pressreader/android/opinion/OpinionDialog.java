package com.evsanor.pressreader.android.opinion;

import opinion.Opinion;

/** The dialog that edits an opinion of a feed card. */
public class OpinionDialog {

    /** Hears how the dialog closed: the saved opinion, or a cancel. */
    public interface Listener {
        void onSaved(Opinion opinion);

        void onCancel();
    }
}
