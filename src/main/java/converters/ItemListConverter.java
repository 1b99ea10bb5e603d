package converters;

import java.util.List;

/**
 * Turns a list of loaded entries into the items a list shows.
 */
public interface ItemListConverter {
    List convert(List items);
}
