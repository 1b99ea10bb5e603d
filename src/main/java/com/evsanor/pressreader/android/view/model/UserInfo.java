/*
 * Holds a user's profile fields and moves them in and out as one JSON object. The string
 * constructor reads the object and toJson writes the same ten keys. A Parcel carries nothing but
 * that JSON text, so parceling writes through toJson and reads back through the string
 * constructor. Keys that are missing leave the text fields null and the flags false. The copy
 * constructor gives a second object whose fields can be reassigned without touching the first.
 */
package com.evsanor.pressreader.android.view.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The user's profile on a service, as the service returns it and as the user_info column of the
 * services table keeps it: a JSON object. Null or unreadable JSON gives an empty profile.
 */
public class UserInfo implements Parcelable {

    /**
     * Rebuilds the profile from the JSON text that writeToParcel stored, so a parceled profile
     * goes through the same parsing as a stored column.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in.readString());
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String userId;
    public String profileId;
    public String userName;
    public String firstName;
    public String lastName;
    public String nickname;
    public String email;
    // Empty for accounts that sign in through a social network only.
    public String password;
    public boolean newsDigest;
    public boolean offersAndPromotions;

    public UserInfo(String json) {
        JsonObject object = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonElement element = JsonParser.parseString(json);
                // Valid JSON that isn't an object, such as "[]" or "42", parses without error but
                // is not a profile, so object stays null and every field keeps its default.
                if (element.isJsonObject()) {
                    object = element.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // An unreadable column leaves the profile empty.
            }
        }
        if (object != null) {
            userId = string(object, "userId");
            profileId = string(object, "profileId");
            userName = string(object, "userName");
            firstName = string(object, "firstName");
            lastName = string(object, "lastName");
            nickname = string(object, "nickname");
            email = string(object, "email");
            password = string(object, "password");
            newsDigest = bool(object, "newsDigest");
            offersAndPromotions = bool(object, "offersAndPromotions");
        }
    }

    public UserInfo(UserInfo other) {
        userId = other.userId;
        profileId = other.profileId;
        userName = other.userName;
        firstName = other.firstName;
        lastName = other.lastName;
        nickname = other.nickname;
        email = other.email;
        password = other.password;
        newsDigest = other.newsDigest;
        offersAndPromotions = other.offersAndPromotions;
    }

    /**
     * Treats an absent key and a JSON null alike, so the nulls that toJson writes read back as
     * null fields.
     */
    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Gives true only when the key holds a true value, so a profile without either flag has both
     * options off.
     */
    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    /**
     * First and last name joined by a space, either one alone when the other is missing, or null
     * when both are.
     */
    public String getFullName() {
        boolean hasFirst = !TextUtils.isEmpty(firstName);
        boolean hasLast = !TextUtils.isEmpty(lastName);
        if (hasFirst && hasLast) {
            return firstName + " " + lastName;
        }
        // Example: firstName "Ann" with lastName "" gives "Ann", and both null or empty give null
        // rather than an empty string.
        return hasFirst ? firstName : hasLast ? lastName : null;
    }

    /**
     * Gson's addProperty stores a null string as JSON null, so all ten keys are always written,
     * and the string constructor reads those nulls back as null fields.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        object.addProperty("profileId", profileId);
        object.addProperty("userName", userName);
        object.addProperty("firstName", firstName);
        object.addProperty("lastName", lastName);
        object.addProperty("nickname", nickname);
        object.addProperty("email", email);
        object.addProperty("password", password);
        object.addProperty("newsDigest", newsDigest);
        object.addProperty("offersAndPromotions", offersAndPromotions);
        return object;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
