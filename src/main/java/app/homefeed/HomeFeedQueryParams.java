/*
 * Extra request parameters for the home feed: a single comment entry set to LatestByAll.
 */
package app.homefeed;

import java.util.HashMap;

public class HomeFeedQueryParams extends HashMap<String, String> {
    public HomeFeedQueryParams(HomeFeedProvider p) {
        put("comment", "LatestByAll");
    }
}
