package entities;

import com.google.gson.JsonElement;
import java.util.Map;

/**
 * Stand-in for the Twitter Kit SDK's card values of a tweet: the values by name.
 */
public class CardValues {

    public final Map<String, JsonElement> values;

    public CardValues(Map<String, JsonElement> values) {
        this.values = values;
    }
}
