/*
 * Base for token-paged feeds: hasMore returns the exhausted flag, and the token starts at "0" and
 * is reset to "0".
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;

public abstract class TokenFeed extends BaseHomeFeed {
    public boolean exhausted;

    public String token = "0";

    public TokenFeed(Service service) {
        super(service);
    }

    @Override
    public boolean hasMore() {
        return exhausted;
    }

    @Override
    public void resetState() {
        token = "0";
    }
}
