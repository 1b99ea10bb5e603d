package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A round user picture. Until the picture has loaded, and for a user without one, the initials of
 * the user's name are shown instead.
 */
public class AvatarView extends FrameLayout {
    public final TextView initialsView;
    public final ImageView imageView;
    /** The picture's address last asked for; null before any and when there is none. */
    public String url;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialsView = new TextView(context);
        initialsView.setGravity(Gravity.CENTER);
        initialsView.setTextColor(Color.WHITE);
        initialsView.setBackgroundColor(Color.GRAY);
        addView(initialsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setId(com.thanthi.dtnext.dtnextapplication.R.id.avatar_image);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the user's picture from avatarUrl, with the name's initials until it arrives. */
    public void setUser(String name, String avatarUrl) {
        initialsView.setText(initials(name));
        loadImage(avatarUrl);
    }

    /** The same as setUser, for the owner of an issue or a post. */
    public void setOwner(String name, String avatarUrl) {
        setUser(name, avatarUrl);
    }

    /** Loads the picture; without a url only the initials show. */
    public void loadImage(String url) {
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            clear();
            return;
        }
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Shows the signed-in user's picture at photoUrl. revision grows with each upload, so a
     * replaced picture at the same address is loaded again instead of taken from the cache.
     */
    public void setAvatar(String photoUrl, int revision) {
        this.url = photoUrl;
        if (TextUtils.isEmpty(photoUrl)) {
            clear();
            return;
        }
        Glide.with(imageView).load(photoUrl).signature(new com.bumptech.glide.signature.ObjectKey(revision))
                .apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Shows the empty placeholder: no picture and no initials. */
    public void showPlaceholder() {
        initialsView.setText("");
        clear();
    }

    /** Drops the picture, leaving the initials. */
    public void clear() {
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(null);
    }

    /** Up to two initials: of the first and the last word of the name. */
    static String initials(String name) {
        if (name == null) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        if (words.length > 0 && words[0].length() > 0) {
            builder.appendCodePoint(Character.toUpperCase(words[0].codePointAt(0)));
        }
        if (words.length > 1 && words[words.length - 1].length() > 0) {
            builder.appendCodePoint(Character.toUpperCase(words[words.length - 1].codePointAt(0)));
        }
        return builder.toString();
    }
}
