package actions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The languages an article can be translated into, as the service's "translation" object lists
 * them: one entry per language code, whose value is the language's display name, or an object
 * with "name" and the codes it can be translated from under "from".
 */
public final class ActionEvents {

    public final List<ActionEvent> events = new ArrayList<>();

    public ActionEvents(JsonObject translation) {
        if (translation == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : translation.entrySet()) {
            JsonElement value = entry.getValue();
            String name = entry.getKey();
            String[] from = new String[0];
            if (value.isJsonPrimitive()) {
                name = value.getAsString();
            } else if (value.isJsonObject()) {
                JsonObject language = value.getAsJsonObject();
                if (language.has("name")) {
                    name = language.get("name").getAsString();
                }
                if (language.has("from") && language.get("from").isJsonArray()) {
                    from = new String[language.getAsJsonArray("from").size()];
                    for (int i = 0; i < from.length; i++) {
                        from[i] = language.getAsJsonArray("from").get(i).getAsString();
                    }
                }
            }
            events.add(new ActionEvent(entry.getKey(), name, from));
        }
    }

    /** One target language: translating into languageCode, shown as displayName. */
    public static final class ActionEvent {
        public final String languageCode;
        public final String displayName;
        /** The source languages it can be reached from; empty means any. */
        public final String[] sourceLanguages;

        public ActionEvent(String languageCode, String displayName, String[] sourceLanguages) {
            this.languageCode = languageCode;
            this.displayName = displayName;
            this.sourceLanguages = sourceLanguages;
        }
    }
}
