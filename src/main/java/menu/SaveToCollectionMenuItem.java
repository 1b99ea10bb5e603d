package menu;

/**
 * The "save to collection" row of an article menu, checked while the article is saved.
 */
public class SaveToCollectionMenuItem extends MenuItem2 {

    public SaveToCollectionMenuItem(int id, int iconRes, String title, String subtitle, OnItemClickListener listener) {
        super(id, iconRes, title, subtitle, listener);
    }

    public void setSaved(boolean saved) {
        checked = saved;
    }
}
