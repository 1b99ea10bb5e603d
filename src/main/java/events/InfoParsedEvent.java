package events;

import info.InfoParser;

/**
 * Posted when a profile resource of the social service was read: key is the profile it was asked
 * for, parser the resource as read.
 */
public final class InfoParsedEvent {
    public final String key;
    public final InfoParser parser;

    public InfoParsedEvent(String key, InfoParser parser) {
        this.key = key;
        this.parser = parser;
    }
}
