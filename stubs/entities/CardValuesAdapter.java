package entities;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Twitter Kit SDK's reader of card values: each member of the JSON object, by name.
 */
public class CardValuesAdapter implements JsonDeserializer<CardValues> {

    @Override
    public CardValues deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        Map<String, JsonElement> values = new HashMap<>();
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        return new CardValues(values);
    }
}
