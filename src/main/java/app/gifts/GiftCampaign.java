package app.gifts;

import android.graphics.Color;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.net.DateFormats;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

/**
 * A gift campaign as the service describes it: the gifted issue (giftItem), who offers it
 * (owner), what the user did with it (user), the offer's texts, its theme colours and how many
 * copies are left. The JSON's member names must be lower case already (JsonUtils.normalizeKeys).
 */
public class GiftCampaign {
    /** The campaign is running and copies can be claimed. */
    public static final int STATUS_ACTIVE = 40;

    public String campaignId;
    public String giftId;
    /** 1 for a gifted issue of a publication. */
    public int type;
    public NewspaperInfo newspaper;
    public NewspaperInfo newspaperInfo;
    /** The gifted issue again, under the name the gift's download request takes it by. */
    public NewspaperInfo productId;
    public int imageWidth;
    public int imageHeight;
    public String imageUrl;

    public String userName;
    public String userAvatarUrl;
    public String customAvatarUrl;

    public boolean claimed;
    public boolean allocated;
    public boolean opened;
    public boolean canShare;

    public String title;
    public String description;
    public String message;
    public String userCustom1;
    public String userCustom2;

    /**
     * Colours as "#rrggbb" text; empty for the screen's own. The text is white unless the theme gives
     * its colour, as the screen's own background is black (CampaignDataConsumer).
     */
    public String backgroundColor;
    public String buttonColor;
    public int textColor = Color.WHITE;
    public String backgroundImageUrl;

    /** The layout the promo block is drawn in; its name picks the renderer. Never null, the name may be. */
    public Template template = new Template();

    public int copiesLeft;
    public int remainingIssues;
    public int status;

    public GiftCampaign(JsonObject json) {
        campaignId = string(json, "campaignid");
        status = integer(json, "status");

        JsonObject item = object(json, "giftitem");
        if (item != null) {
            type = integer(item, "gifttype");
            giftId = string(item, "key");
            String cid = string(item, "cid");
            Date issueDate = null;
            String date = string(item, "issuedate");
            if (!TextUtils.isEmpty(date)) {
                try {
                    issueDate = DateFormats.getDateFormat().parse(date);
                } catch (Exception ignored) {
                    // An unreadable date leaves none.
                }
            }
            if (cid != null) {
                newspaper = NewspaperInfo.create(cid, issueDate);
                newspaper.issueId = string(item, "issuekey");
                newspaperInfo = newspaper;
                productId = newspaper;
            }
            JsonObject firstPage = object(item, "firstpage");
            if (firstPage != null) {
                imageWidth = integer(firstPage, "width");
                imageHeight = integer(firstPage, "height");
            }
        }

        JsonObject owner = object(json, "owner");
        if (owner != null) {
            userName = string(owner, "nickname");
            userAvatarUrl = string(owner, "photourl");
        }

        JsonObject user = object(json, "user");
        if (user != null) {
            claimed = bool(user, "claimed");
            allocated = bool(user, "hasaccess");
            canShare = bool(user, "canshare");
        }

        JsonObject offer = object(json, "offer");
        if (offer != null) {
            imageUrl = string(offer, "logoimageid");
            title = string(offer, "text");
            description = string(offer, "motto");
            userCustom1 = title;
            userCustom2 = description;
        }

        JsonObject theme = object(json, "theme");
        if (theme != null) {
            JsonObject cover = object(theme, "cover");
            if (cover != null) {
                backgroundImageUrl = string(cover, "fileid");
                customAvatarUrl = backgroundImageUrl;
            }
            JsonObject colors = object(theme, "colors");
            if (colors != null) {
                backgroundColor = string(colors, "background");
                buttonColor = string(colors, "buttons");
                String text = string(colors, "text");
                if (!TextUtils.isEmpty(text)) {
                    try {
                        textColor = Color.parseColor(text);
                    } catch (IllegalArgumentException ignored) {
                        // An unreadable colour keeps black.
                    }
                }
            }
        }

        JsonObject template = object(json, "template");
        if (template != null) {
            this.template.name = string(template, "name");
        }

        JsonObject claims = object(json, "claims");
        if (claims != null) {
            copiesLeft = integer(claims, "remaining");
            remainingIssues = copiesLeft;
        }
    }

    static JsonObject object(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    static int integer(JsonObject json, String name) {
        JsonElement element = json.get(name);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    /** A promo block layout, named as the service names it. */
    public static class Template {
        public String name;
    }
}
