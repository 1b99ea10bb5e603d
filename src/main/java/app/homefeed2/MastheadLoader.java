/*
 * The success consumer for masthead JSON: it reads the Newspaper object's IsRightToLeft flag and
 * Name and picks a masthead image id. It builds a PNG URL with that id and the masthead slot's
 * pixel height, then binds the page set to the view holder with these values. If "Newspaper",
 * "IsRightToLeft" or "Name" is missing, the checkNotNull calls throw before anything is bound.
 */
package app.homefeed2;

import android.app.Activity;
import android.content.Context;

import app.events.FormatUtils;
import app.feed.callbacks.ReadingFlowListener;
import account.payment.JsonUtils;
import articlepreview.ArticlePreviewLayoutManager;
import app.pages.PageSet;
import app.pelridor.PelriDorConfig;
import app.di2.ServiceLocator;
import app.text.StringAppender;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;

import deviceid.UserSettings;

import java.util.regex.Pattern;
import io.reactivex.rxjava3.functions.Consumer;

public final class MastheadLoader<T> implements Consumer {
    public final PageSetViewHolder target;
    public final PageSet pageSet;
    public final ReadingFlowListener listener;
    public final ArticlePreviewLayoutManager settings;

    @Override
    public void accept(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonElement, "jsonElement");
        // The "Newspaper" member must exist; Intrinsics throws NullPointerException when it is
        // absent.
        JsonElement jsonElement2 = jsonElement.getAsJsonObject().get("Newspaper");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonElement2, "jsonElement.asJsonObject[\"Newspaper\"]");
        JsonObject it = jsonElement2.getAsJsonObject();
        JsonElement jsonElement3 = it.get("IsRightToLeft");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonElement3, "it[\"IsRightToLeft\"]");
        boolean asBoolean = jsonElement3.getAsBoolean();
        JsonElement jsonElement4 = it.get("Name");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonElement4, "it[\"Name\"]");
        String asString = jsonElement4.getAsString();
        Context context = target.mStatus.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "mStatus.context");
        // This pixel height of the masthead slot becomes the URL's height parameter.
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);

        UserSettings userSettings = ServiceLocator.getInstance().getGeneralInfoProvider();
        Context context2 = target.mStatus.getContext();
        String str2 = null;
        // A context that is not an Activity makes isDarkHomefeed receive null.
        Object obj = !(context2 instanceof Activity) ? null : context2;
        // A dark home feed prefers WhiteImageId and falls back to ColorImageId; the light branch
        // prefers ColorImageId, then WhiteImageId. With no Mastheads object or neither id, the URL
        // stays null.
        if (userSettings.isDarkHomefeed((Activity) obj)) {
            Integer valueOf = dimensionPixelOffset;
            Pattern pattern = Publication.PATTERN;
            // Both capitalized and lowercase spellings of each key are passed to JsonUtils.
            JsonObject jsonObject = JsonUtils.getObject(it, "Mastheads", "mastheads");
            if (jsonObject != null) {
                String str3 = JsonUtils.getString(jsonObject, null, "ColorImageId", "colorImageId");
                String str4 = JsonUtils.getString(jsonObject, null, "WhiteImageId", "whiteImageId");
                if (str4 != null) {
                    StringBuilder sb = new StringBuilder();
                    // The URL is the config's base URL, the image id and "?encoding=png", then
                    // "&height=" with the pixel height; for example, id abc and height 120 end in
                    // "abc?encoding=png&height=120".
                    StringAppender.append(sb, PelriDorConfig.getInstance().getValue().baseUrl, str4, "?encoding=png");
                    str2 = FormatUtils.formatAndAppend("&height=%s", new Object[]{valueOf}, sb);
                } else if (str3 != null) {
                    StringBuilder sb2 = new StringBuilder();
                    StringAppender.append(sb2, PelriDorConfig.getInstance().getValue().baseUrl, str3, "?encoding=png");
                    str2 = FormatUtils.formatAndAppend("&height=%s", new Object[]{valueOf}, sb2);
                }
            }
        } else {
            Integer valueOf2 = dimensionPixelOffset;
            Pattern pattern = Publication.PATTERN;
            JsonObject jsonObject2 = JsonUtils.getObject(it, "Mastheads", "mastheads");
            if (jsonObject2 != null) {
                String str5 = JsonUtils.getString(jsonObject2, null, "ColorImageId", "colorImageId");
                String str6 = JsonUtils.getString(jsonObject2, null, "WhiteImageId", "whiteImageId");
                if (str5 != null) {
                    StringBuilder sb3 = new StringBuilder();
                    StringAppender.append(sb3, PelriDorConfig.getInstance().getValue().baseUrl, str5, "?encoding=png");
                    str2 = FormatUtils.formatAndAppend("&height=%s", new Object[]{valueOf2}, sb3);
                } else if (str6 != null) {
                    StringBuilder sb4 = new StringBuilder();
                    StringAppender.append(sb4, PelriDorConfig.getInstance().getValue().baseUrl, str6, "?encoding=png");
                    str2 = FormatUtils.formatAndAppend("&height=%s", new Object[]{valueOf2}, sb4);
                }
            }
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pageSet, "pageSet");
        // The name and right-to-left flag are always passed; the masthead URL may be null.
        target.bindPageSet(pageSet, asString, str2, asBoolean, listener, settings);
    }

    public MastheadLoader(PageSetViewHolder pageSetViewHolder, PageSet pageSet, ReadingFlowListener readingFlowListener, ArticlePreviewLayoutManager layoutManager) {
        this.target = pageSetViewHolder;
        this.pageSet = pageSet;
        this.listener = readingFlowListener;
        this.settings = layoutManager;
    }
}
