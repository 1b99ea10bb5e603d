package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.reading2.Article;
import images.ImageUrls;
import util.Dimens;

/**
 * The stories related to an article, listed under it: each with its main picture, when it has
 * one, and its title. The view hides itself when there are none.
 */
public class RelatedStoriesView extends LinearLayout {

    public interface Listener {
        void onArticleClick(Article article);

        /** A story with a picture was tapped; view is the picture, for the transition. */
        void onArticleViewClick(Article article, View view);
    }

    public RelatedStoriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(List<Article> articles, int width, final Listener listener) {
        removeAllViews();
        if (articles == null || articles.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int padding = Dimens.dpToPx(16);
        for (final Article article : articles) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            final ImageView image;
            if (article.mainImage != null && article.mainImage.getUrl() != null) {
                image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                item.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                Glide.with(image).load(ImageUrls.getScaledUrl(null, article.mainImage, width)).into(image);
            } else {
                image = null;
            }
            TextView title = new TextView(getContext());
            title.setText(article.getTitle() != null && !TextUtils.isEmpty(article.getTitle().text)
                    ? article.getTitle().text : article.getShortTitle());
            item.addView(title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (image != null) {
                        listener.onArticleViewClick(article, image);
                    } else {
                        listener.onArticleClick(article);
                    }
                }
            });
            addView(item);
        }
    }

    /**
     * One story row: tells the listener of a click on the story, passing the row's image view when
     * the row shows one.
     */
    public static class StoryHolder {
        public final Listener listener;
        public final ImageView image;

        public StoryHolder(Listener listener, ImageView image) {
            this.listener = listener;
            this.image = image;
        }

        public void onStoryClick(Article article, View clicked) {
            if (listener == null) {
                return;
            }
            if (image != null) {
                listener.onArticleViewClick(article, image);
            } else {
                listener.onArticleClick(article);
            }
        }
    }
}
