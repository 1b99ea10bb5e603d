/*
 * When the popup window is dismissed, releases the context popup's action listener and disposes
 * its subscriptions, skipping either one that is null.
 */
package app.article;

import android.widget.PopupWindow;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
	public final ArticleContextPopup nativeFlow;

	@Override
	public final void onDismiss() {
		if (nativeFlow.actionListener != null) {
			nativeFlow.actionListener.release();
		}
		if (nativeFlow.disposables != null) {
			nativeFlow.disposables.dispose();
		}
	}

	public PopupDismissListener(ArticleContextPopup nativeFlow) {
		this.nativeFlow = nativeFlow;
	}

}
