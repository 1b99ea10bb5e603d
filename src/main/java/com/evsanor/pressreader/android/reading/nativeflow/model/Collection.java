package com.evsanor.pressreader.android.reading.nativeflow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A bookmark collection of the user. Type 1 is a built-in list (read later), 2 one the user owns,
 * 3 one shared with the user. A collection saved while offline has no id yet and is known by its
 * offlineId until the service assigns one.
 */
public class Collection implements Parcelable {

    public static final int TYPE_BUILT_IN = 1;
    public static final int TYPE_OWNED = 2;
    public static final int TYPE_SHARED = 3;

    public String id;
    public Long offlineId;
    public String name;
    /** The category label the service files the collection under. */
    public String label;
    /** The key that selection state is kept under. */
    public String key;
    public int type;
    public boolean isPublic;
    /** Whether the user picked this collection in the current selection. */
    public boolean selected;
    /** How many bookmarks it holds, as the service reports it. */
    public String count;
    /** The adapter position the collection was last bound at. */
    public int position;
    private boolean isDefault;
    private boolean isReadOnly;

    public Collection() {
    }

    /** Reads one entry of the service's collection list, or of the local collections cache. */
    public Collection(JsonObject json) {
        this.id = string(json, "id");
        JsonElement offline = json.get("offline_id");
        this.offlineId = offline == null || offline.isJsonNull() ? null : offline.getAsLong();
        this.name = string(json, "name");
        if (this.name == null) {
            this.name = string(json, "title");
        }
        this.count = string(json, "count");
        this.label = string(json, "label");
        this.key = string(json, "key");
        if (this.key == null) {
            this.key = this.id;
        }
        JsonElement type = json.get("type");
        this.type = type == null || type.isJsonNull() ? TYPE_OWNED : type.getAsInt();
        this.isPublic = bool(json, "isPublic");
        this.isDefault = bool(json, "isDefault");
        this.isReadOnly = bool(json, "isReadOnly");
    }

    protected Collection(Parcel in) {
        id = in.readString();
        offlineId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        label = in.readString();
        key = in.readString();
        type = in.readInt();
        isPublic = in.readByte() != 0;
        selected = in.readByte() != 0;
        count = in.readString();
        position = in.readInt();
        isDefault = in.readByte() != 0;
        isReadOnly = in.readByte() != 0;
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean bool(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element != null && !element.isJsonNull() && element.getAsBoolean();
    }

    /** The collection that new bookmarks go to when the user picks none. */
    public boolean isDefault() {
        return isDefault;
    }

    /** Whether it holds no bookmarks; an unknown count counts as empty. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(count) || "0".equals(count);
    }

    /** A collection the user may read but not rename, delete or add to. */
    public boolean isReadOnly() {
        return isReadOnly;
    }

    /** The ids of collections the service knows; offline-only ones are left out. */
    public static Set<String> getIds(Set<Collection> collections) {
        Set<String> ids = new LinkedHashSet<>();
        for (Collection collection : collections) {
            if (!TextUtils.isEmpty(collection.id)) {
                ids.add(collection.id);
            }
        }
        return ids;
    }

    /** The default collection of the library. */
    public static Collection defaultCollection() {
        Collection collection = new Collection();
        collection.key = "default";
        collection.type = TYPE_BUILT_IN;
        collection.isDefault = true;
        return collection;
    }

    /** Every bookmark, whatever collection holds it. */
    public static Collection all() {
        Collection collection = new Collection();
        collection.key = "all";
        collection.type = TYPE_BUILT_IN;
        collection.isReadOnly = true;
        return collection;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(offlineId);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(key);
        dest.writeInt(type);
        dest.writeByte((byte) (isPublic ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(count);
        dest.writeInt(position);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (isReadOnly ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
