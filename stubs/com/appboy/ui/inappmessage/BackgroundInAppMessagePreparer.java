package com.appboy.ui.inappmessage;

import com.appboy.models.IInAppMessage;

/**
 * Stand-in for the Braze SDK's in-app message preparer. It logs nothing, sends nothing and shows no in-app
 * messages: each call does nothing.
 */
public class BackgroundInAppMessagePreparer {

    public static class BackgroundPreparationRunnable {

        public static void _lambda$displayPreparedInAppMessage$0(IInAppMessage message) { }
    }
}
