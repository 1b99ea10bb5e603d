/*
 * A BaseHolder built with the fixed value 16; the flow controller passed in is not kept.
 */
package app.article;

import app.util.BaseHolder;
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController;

public class NativeFlowHolder extends BaseHolder {

    public NativeFlowHolder(NativeFlowController nativeFlow) {
        super(16);
    }
}
