package menu;

import android.view.View;

/**
 * One entry of a popup menu: an icon and a title, with an optional subtitle and detail text, or a
 * custom layout filled by a binder. A click on the row goes to the item's listener with the row's
 * position.
 */
public class MenuItem2 {

    /**
     * Click on a menu row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, MenuItem2 item, int position);
    }

    /**
     * Click on a view inside a custom item layout.
     */
    public interface OnClickListener {
        void onClick(View view);
    }

    /**
     * Fills a custom item layout (layoutRes) once it is inflated.
     */
    public interface Binder {
        void bind(View root);
    }

    public int id;
    public int iconRes;
    public String title;
    public String subtitle;
    /**
     * Secondary text shown beside the title, such as the option currently selected.
     */
    public String detail;
    public boolean checked;
    /**
     * Disabled items are shown but do not react to clicks.
     */
    public boolean enabled = true;
    /**
     * Items that need the network; they are disabled while offline.
     */
    public boolean requiresConnection;
    /**
     * Row layout; 0 for the default row. A binder, when set, fills it in place of the icon and
     * texts.
     */
    public int layoutRes;
    public Binder binder;
    public OnItemClickListener listener;
    /** The entry's action on the picked pages, confirmed by a tap; null for a plain entry. */
    public MenuAction action;

    public MenuItem2() {
    }

    public MenuItem2(int id, int iconRes, String title, OnItemClickListener listener) {
        this(id, iconRes, title, null, false, listener);
    }

    public MenuItem2(int id, int iconRes, String title, String subtitle, OnItemClickListener listener) {
        this(id, iconRes, title, subtitle, false, listener);
    }

    public MenuItem2(int id, int iconRes, String title, String subtitle, boolean checked,
            OnItemClickListener listener) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.listener = listener;
    }
}
