package collections;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A reader's collection that an article is saved to. The service lists an article's collections by
 * id; their names come from a second list and are set afterwards. Two entries with the same id are
 * the same collection.
 */
public class ArticleCollection {
	public String id;
	public String name;

	public ArticleCollection(JsonObject json) {
		JsonElement id = json.get("id");
		this.id = id != null && !id.isJsonNull() ? id.getAsString() : null;
		JsonElement name = json.get("name");
		this.name = name != null && !name.isJsonNull() ? name.getAsString() : null;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || (o instanceof ArticleCollection
			&& (id == null ? ((ArticleCollection) o).id == null : id.equals(((ArticleCollection) o).id)));
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}
}
