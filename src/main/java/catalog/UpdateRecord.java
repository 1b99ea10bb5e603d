/*
 * Plain mutable holder for a name, date, length, count and index, with no behaviour of its own.
 */
package catalog;

import java.util.Date;

public class UpdateRecord {

    public String name;
    public Date date;
    public long length;
    public int count;
    public int index;
}
