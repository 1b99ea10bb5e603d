package collections;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.evsanor.pressreader.android.core.net.DateFormats;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;

/**
 * A reader's collection that an article is saved to. The service lists an article's collections by
 * id; their names come from a second list and are set afterwards. Two entries with the same id are
 * the same collection.
 */
public class ArticleCollection {
	public String id;
	public String name;
	/** When the article was saved to this collection; the time the entry was read when the service gives none. */
	public Date date;

	public ArticleCollection(JsonObject json) {
		JsonElement id = json.get("id");
		this.id = id != null && !id.isJsonNull() ? id.getAsString() : null;
		JsonElement name = json.get("name");
		this.name = name != null && !name.isJsonNull() ? name.getAsString() : null;
		JsonElement date = json.get("date");
		Date parsed = null;
		if (date != null && !date.isJsonNull()) {
			try {
				parsed = DateFormats.getDateFormat().parse(date.getAsString());
			} catch (ParseException ignored) {
				// an unreadable date counts as none
			}
		}
		this.date = parsed != null ? parsed : new Date();
	}

	public Date getDate() {
		return date;
	}

	/** The names of the collections joined with ", ", skipping entries without a name; "" for none. */
	public static String formatNames(Collection<? extends ArticleCollection> collections) {
		StringBuilder sb = new StringBuilder();
		if (collections != null) {
			for (ArticleCollection collection : collections) {
				if (collection.name == null || collection.name.isEmpty()) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(collection.name);
			}
		}
		return sb.toString();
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
