package app.model;

/**
 * One entry of a picker list: its title and optional subtitle, whether it is the current choice
 * and whether it can be chosen, and the value it stands for.
 */
public class MenuItem {
    public String title;
    public String subtitle;
    public boolean checked;
    public boolean enabled = true;
    public Object data;
}
