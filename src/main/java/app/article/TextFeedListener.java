/*
 * Text feed listener that adds nothing beyond holding the NativePelriDor it was created with.
 */
package app.article;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;

public class TextFeedListener implements TextViewFeedView.TextViewListener {
	public final NativePelriDor nativeFlow;

	public TextFeedListener(NativePelriDor nativeFlow) {
		super();
		this.nativeFlow = nativeFlow;
	}
}
