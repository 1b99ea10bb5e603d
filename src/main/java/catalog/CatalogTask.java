/*
 * Runnable that calls load on the captured catalog for mode 0 and refresh for any other mode, so
 * either action can be handed on as a plain task.
 */
package catalog;

import com.evsanor.pressreader.android.core.catalog.Catalog;

public final class CatalogTask implements Runnable {
    public final Catalog catalog;
    public final int mode;

    public CatalogTask(Catalog catalog, int mode) {
        this.mode = mode;
        this.catalog = catalog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.catalog.load();
                return;
            default:
                this.catalog.refresh();
                return;
        }
    }
}
