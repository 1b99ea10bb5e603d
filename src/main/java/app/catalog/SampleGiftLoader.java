/*
 * Produces a GiftCampaign from a fixed JSON document embedded in the code, without any network
 * call. Each call parses the text afresh and builds a new campaign, and nothing is cached between
 * calls.
 */
package app.catalog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import account.payment.JsonUtils;
import app.gifts.GiftCampaign;

import java.util.concurrent.Callable;

public final class SampleGiftLoader implements Callable {
    /**
     * A single shared instance is enough because call reads no fields.
     */
    public static final SampleGiftLoader INSTANCE = new SampleGiftLoader();

    @Override
    public final Object call() {
        // The literal is only checked at run time: a syntax error in it would make call throw from
        // the parser, and getAsJsonObject throws if the top level is not an object.
        JsonObject asJsonObject = new JsonParser()
                .parse("{\n    \"campaignId\": 16815165,\n    \"giftItem\": {\n        \"giftType\": 1,\n        \"key\": \"9d16:20180501\",\n        \"claimKey\": \"9d16:20180501\",\n        \"cid\": \"9d16\",\n        \"issueKey\": \"9d162018050100000000001001\",\n        \"issueDate\": \"2018-05-01T00:00:00\",\n        \"firstPage\": {\n            \"width\": 567,\n            \"height\": 774\n        }\n    },\n    \"owner\": {\n        \"profileId\": \"SampleUser\",\n        \"nickname\": \"SampleUser\",\n        \"photoUrl\": \"social/photo?photoid=PHOTO_ID_PLACEHOLDER\",\n        \"enAccountNumber\": \"ACCOUNT_NUMBER_PLACEHOLDER\"\n    },\n    \"user\": {\n        \"claimed\": false,\n        \"hasAccess\": false,\n        \"following\": false,\n        \"canManage\": false,\n        \"canShare\": true\n    },\n    \"offer\": {\n        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n        \"text\": \"Please follow us on NewsApp and receive a gift\",\n        \"motto\": null\n    },\n    \"theme\": {\n        \"cover\": {\n            \"fileId\": null\n        },\n        \"colors\": {\n            \"background\": \"#ecb29c\",\n            \"text\": null,\n            \"buttons\": \"#7814df\"\n        }\n    },\n    \"claims\": {\n        \"remaining\": 9\n    },\n    \"status\": 40,\n    \"videoAd\": {\n        \"provider\": \"YouTube\",\n        \"parameters\": {\n            \"videoId\": \"Wdnk8F7nXIc\"\n        },\n        \"minWatchingTime\": 10\n    },\n    \"placement\": {\n        \"homeFeed\": true,\n        \"articleLanding\": true,\n        \"ownerChannel\": true\n    }\n}")
                .getAsJsonObject();
        // Must run before the GiftCampaign constructor. This matches the prepare-then-construct
        // order used for server responses in TrackersGiftOrInfoMapper's item mode, so the sample is handled
        // like live data.
        JsonUtils.normalizeKeys(asJsonObject);
        // Because call takes no arguments, the campaign returned depends only on the embedded
        // text.
        return new GiftCampaign(asJsonObject);
    }
}
