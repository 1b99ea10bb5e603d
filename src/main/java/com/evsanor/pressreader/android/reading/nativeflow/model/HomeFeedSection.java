package com.evsanor.pressreader.android.reading.nativeflow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.reading2.Tag;

import java.util.Objects;

/**
 * A section of the home feed, read from an item's "section" object or built from a tag the reader
 * picked. Two sections are equal when id, type, title and name match, so sections read again from
 * the feed compare equal to the ones already shown.
 */
public class HomeFeedSection implements Parcelable {
	/** Type of a section built from a tag: type 6 sections open through showSection. */
	public static final int TYPE_TAG = 6;

	public String id;
	public String title;
	public String name;
	public String subtitle;
	public int type;
	public String style;
	public String category;
	public String color;
	public String locale;
	/**
	 * Per orientation (1 portrait, 2 landscape), how many articles each row of the section's laid-out
	 * rows holds; filled when the section's articles are placed in rows, not parcelled.
	 */
	public final java.util.Map<Integer, java.util.List<Integer>> itemCounts = new java.util.HashMap<>();

	public HomeFeedSection(JsonObject json) {
		id = string(json, "id");
		title = string(json, "title");
		name = string(json, "name");
		if (name == null) {
			name = title;
		}
		subtitle = string(json, "subtitle");
		JsonElement typeJson = json.get("type");
		type = typeJson != null && !typeJson.isJsonNull() ? typeJson.getAsInt() : 0;
		style = string(json, "style");
		category = string(json, "category");
		color = string(json, "color");
		locale = string(json, "locale");
	}

	/** A section that lists the articles of one tag; its name is the tag's name. */
	public HomeFeedSection(Tag tag) {
		id = String.valueOf(tag.id);
		title = tag.name;
		name = tag.name;
		type = TYPE_TAG;
	}

	protected HomeFeedSection(Parcel in) {
		id = in.readString();
		title = in.readString();
		name = in.readString();
		subtitle = in.readString();
		type = in.readInt();
		style = in.readString();
		category = in.readString();
		color = in.readString();
		locale = in.readString();
	}

	private static String string(JsonObject json, String key) {
		JsonElement e = json.get(key);
		return e != null && !e.isJsonNull() ? e.getAsString() : null;
	}

	/** A section gets a header row only when it has a title to show. */
	public boolean isVisible() {
		return !TextUtils.isEmpty(title);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof HomeFeedSection)) {
			return false;
		}
		HomeFeedSection other = (HomeFeedSection) o;
		return type == other.type
			&& Objects.equals(id, other.id)
			&& Objects.equals(title, other.title)
			&& Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, type, title, name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(name);
		dest.writeString(subtitle);
		dest.writeInt(type);
		dest.writeString(style);
		dest.writeString(category);
		dest.writeString(color);
		dest.writeString(locale);
	}

	public static final Creator<HomeFeedSection> CREATOR = new Creator<HomeFeedSection>() {
		@Override
		public HomeFeedSection createFromParcel(Parcel in) {
			return new HomeFeedSection(in);
		}

		@Override
		public HomeFeedSection[] newArray(int size) {
			return new HomeFeedSection[size];
		}
	};

	/** The page layouts by screen orientation (itemCounts). */
	public java.util.Map<Integer, java.util.List<Integer>> getLayoutsByOrientation() {
		return itemCounts;
	}

	public String getId() {
		return id;
	}
}
