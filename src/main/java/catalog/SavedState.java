/*
 * Mutable holder of a title, tag list, timestamp and version.
 */
package catalog;

import java.util.ArrayList;
import java.util.List;

public class SavedState {
   public List<String> tags = new ArrayList<>();
   public String title;
   public long timestamp;
   public int version;
}
