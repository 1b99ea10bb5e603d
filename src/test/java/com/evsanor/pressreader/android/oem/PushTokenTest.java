package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.di2.ServiceLocator;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push token: from the start, and after a sign-in, the messaging token reaches the reader's service. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void theStartRegistersTheMessagingTokenWithTheService() {
        Main main = TestApp.start();
        Service service = ServiceLocator.getInstance().getCurrentService();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertFalse(token.isEmpty());
        settleUntil(() -> token.equals(kept(service)));
        assertEquals(token, kept(service));

        // A sign-in changes the service's activation: the token is registered with it again.
        SignInTest.signIn(main, "asha.rao", "monsoon-42");
        Service signedIn = ServiceLocator.getInstance().getCurrentService();
        settleUntil(() -> token.equals(kept(signedIn)));
        assertEquals(token, kept(signedIn));
    }

    @After
    public void signOut() {
        new SignInTest().signOut();
    }

    /** The token the stand-in keeps for the service's device. */
    private static String kept(Service service) {
        return new ServiceRequest(service, "v1/push/token").get().blockingGet().getAsJsonObject().get("token").getAsString();
    }
}
