package social;

/**
 * The account of one network that is linked with the user's account: the network's id, the name
 * the account shows under (null when the service gave none), and the id of its page (null when it
 * has none).
 */
public final class SocialAccount {
    public final String networkId;
    public final String displayName;
    public final String pageId;

    public SocialAccount(String networkId, String displayName, String pageId) {
        this.networkId = networkId;
        this.displayName = displayName;
        this.pageId = pageId;
    }
}
