/*
 * Serializable abstract base pairing a presence check with a value getter.
 */
package app;

import java.io.Serializable;

public abstract class ResultValue implements Serializable {
    public abstract boolean isPresent();

    public abstract Object getValue();
}
