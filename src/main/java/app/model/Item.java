/*
 * Ranked, named, labelled items that compare with one another.
 */
package app.model;

import java.util.List;

public interface Item extends Comparable<Item> {
    public int getRank();
    public List<String> getLabels();

    public boolean isEnabled();
	public String getName();
}
