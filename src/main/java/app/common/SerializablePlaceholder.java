/*
 * Serializable type with no fields or behaviour, usable wherever any Serializable value is
 * expected.
 */
package app.common;

import java.io.Serializable;

public final class SerializablePlaceholder implements Serializable {
}
