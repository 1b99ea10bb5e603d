/*
 * Runnable with two actions. Kind 0 opens a screen through the flow's router when one exists. Any
 * other kind sends the table of contents to the page, pages first and then articles in chunks. It
 * then signals that data is ready, marks the flow loaded and schedules its data-ready runnable two
 * seconds later.
 */
package app.pelridor.callbacks;

import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import org.json.JSONArray;

public final class TocLoadTask implements Runnable {
    public final PelriDor flow;
    public final int kind;

    public TocLoadTask(PelriDor pelriDor, int i) {
        this.kind = i;
        this.flow = pelriDor;
    }

    @Override
    public final void run() {
        PelriDor pelriDor;
        switch (this.kind) {
            case 0:
                com.bluelinelabs.conductor.Router router = this.flow.getRouter();
                if (router != null) {
                    ServiceLocator.getInstance().getPreferenceStore().openScreen(router);
                }
                break;
            default:
                PelriDor pelriDor2 = this.flow;
                // Holding the toc lock keeps the pages and the article list from being changed by
                // code synchronized on it while they are sent.
                synchronized (pelriDor2.toc) {
                    pelriDor2.evaluateJs("TextViewAPI.putTOCPages( " + pelriDor2.toc.pages + " )");
                    int size = pelriDor2.toc.articles.size();
                    // Chunk size starts at 20 articles; for example, 45 articles go as 20, 20 and
                    // 5, with the last chunk bounded by Math.min.
                    int i = 20;
                    int i2 = 0;
                    // Articles are sent in chunks; the chunk is halved whenever building it runs out of memory
                    while (i2 < size) {
                        try {
                            int end = i2 + i;
                            pelriDor2.evaluateJs("TextViewAPI.putTOCArticles( " + new JSONArray(pelriDor2.toc.articles.subList(i2, Math.min(end, size))) + " )");
                            // The index advances only after a chunk is sent, so a failed chunk is
                            // retried from the same start at the smaller size.
                            i2 = end;
                        } catch (OutOfMemoryError unused) {
                            // Halving stops at 1; for example 3 becomes 1 and 2 becomes 1.
                            if (i > 1) {
                                i /= 2;
                            }
                        }
                    }
                    pelriDor2.evaluateJs("TextViewAPI.dataLoadReady()");
                    pelriDor2.dataLoaded = true;
                    pelriDor = this.flow;
                    pelriDor.postDelayed(pelriDor.dataReadyRunnable, 2000L);
                }
                return;
        }
    }
}
