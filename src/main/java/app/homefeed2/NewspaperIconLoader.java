/*
 * Image target for a newspaper in a gift row; whatever view Glide passes in, the request is built
 * against the holder's item view with the value 80.
 */
package app.homefeed2;

import android.view.View;

import com.bumptech.glide.RequestBuilder;

import app.imageloader.NewspaperImageTarget;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public class NewspaperIconLoader extends NewspaperImageTarget {

    public final GiftViewHolder viewHolder;

    public NewspaperIconLoader(GiftViewHolder viewHolder, NewspaperInfo newspaperInfo) {
        super(newspaperInfo);
        this.viewHolder = viewHolder;
    }

    @Override
    public RequestBuilder createRequestBuilder(View view) {
        return buildRequest(viewHolder.itemView, 80);
    }
}
