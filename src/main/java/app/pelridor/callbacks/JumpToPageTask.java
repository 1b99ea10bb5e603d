/*
 * Runnable that asks the page script to jump to the issue's page index, read when the task runs
 * rather than when it is created.
 */
package app.pelridor.callbacks;

import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

public class JumpToPageTask implements Runnable {

    public final PelriDor flow;

    public JumpToPageTask(PelriDor flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        flow.evaluateJs(String.format("TextViewAPI.jumptoPage(%s)", flow.issue.pageIndex));
    }
}
