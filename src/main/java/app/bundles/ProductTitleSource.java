/*
 * Returns the inherited title field unchanged through getTitle.
 */
package app.bundles;

public class ProductTitleSource extends TitledItem {
    @Override
    public String getTitle() {
        return this.title;
    }
}
