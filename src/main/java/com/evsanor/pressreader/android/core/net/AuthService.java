package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

/**
 * Access tokens for a service's account: the token the service hands out for the current
 * credentials, sent with uploads ("ND-Access-Token") and authorization pages.
 */
public final class AuthService {

    /** The service could not hand out a token. */
    public static class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private AuthService() {
    }

    /**
     * Asks the service for a token with the service's credentials ("get-token" command, the
     * token comes back in the reply's token element). Any failure, or a reply without a token,
     * is a TokenRetrievalException.
     */
    public static String getToken(Service service) throws TokenRetrievalException {
        try {
            XmlRequest request = new XmlRequest("get-token", false, true);
            request.execute(service);
            String token = request.response != null ? request.response.findNode("token").value : null;
            if (TextUtils.isEmpty(token)) {
                throw new TokenRetrievalException("No token for " + (service != null ? service.getName() : null), null);
            }
            return token;
        } catch (TokenRetrievalException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenRetrievalException(e.getMessage(), e);
        }
    }
}
