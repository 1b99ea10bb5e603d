/*
 * Returns the inherited title field unchanged through getTitle.
 */
package app.bundles;

public class BundleTitleSource extends TitledItem {
    @Override
    public String getTitle() {
        return this.title;
    }
}
