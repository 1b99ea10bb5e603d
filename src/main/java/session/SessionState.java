package session;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * The authorization state DeviceAuthorizationManager keeps: the service last authorized, its
 * token, and the session data replayed once a token is known. One instance per component.
 */
public final class SessionState {
    public Service currentService;
    public String authToken;
    public final List sessionData = new ArrayList();
}
