/*
 * Fills the recommended card from its model's status. Completed shows the half-empty texts and a
 * button that asks the reading flow listener to show the toolbar. Canceled and not-completed show
 * the empty texts and a choose-interests button that asks the listener to hide the toolbar. Each
 * branch sets all three texts and the click listener, so a recycled row carries nothing over from
 * its previous card.
 */
package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import ep.odyssey.PdfDocumentProvider;
import feeditems.RecommendedModel;
import articlepreview.ArticlePreviewLayoutManager;

public final class RecommendedCardViewHolder extends ParallaxCardViewHolder<RecommendedModel> {
    /**
     * Each of the three views is null if the layout lacks its id, so bind checks each one before
     * use.
     */
    public TextView titleView;
    public TextView textView;
    public TextView buttonView;

    public RecommendedCardViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.newsfeed_recommended_card_second_title);
        this.textView = itemView.findViewById(R.id.newsfeed_recommended_card_second_text);
        this.buttonView = itemView.findViewById(R.id.newsfeed_recommended_card_button);
    }

    @Override
    public void bind(Service service, RecommendedModel model, ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
                     ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        RecommendedModel.Status status = model.status;
        // A null status throws NullPointerException, and a status without a case here leaves the
        // views as they were.
        switch (status) {
            case Completed:
                if (this.titleView != null) {
                    this.titleView.setText(R.string.newsfeed_recommended_card_halfempty);
                }

                if (this.textView != null) {
                    this.textView.setText(R.string.newsfeed_recommended_card_halfempty_description);
                }

                if (this.buttonView != null) {
                    this.buttonView.setText(R.string.newsfeed_recommended_card_halfempty_action);
                }

                if (this.buttonView != null) {
                    // The new listener created on each bind replaces the one set for the previous
                    // card.
                    this.buttonView.setOnClickListener(new ExpandClickListener(listener));
                }
                break;
            case Canceled:
            case NotCompleted:
                if (this.titleView != null) {
                    this.titleView.setText(R.string.newsfeed_recommended_card_empty);
                }

                if (this.textView != null) {
                    this.textView.setText(R.string.newsfeed_recommended_card_empty_description);
                }

                if (this.buttonView != null) {
                    this.buttonView.setText(R.string.onboarding_choose_interests);
                }

                if (this.buttonView != null) {
                    this.buttonView.setOnClickListener(new DismissClickListener(listener));
                }
        }

    }

    /**
     * Nothing needs releasing, because the next bind overwrites every text and the click listener.
     */
    @Override
    public void onRecycled() {
    }
}
