/*
 * Resolves two schema instances once, at class initialization. The full one is loaded reflectively
 * by class name, and the lite one is built directly.
 */
package app;

import java.lang.reflect.Constructor;

public final class SchemaHolder {
    public static final SchemaBase fullSchema;
    public static final SchemaBase liteSchema;

    static {
        SchemaBase schema = null;
        try {
            final Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            final Constructor<?> constructor = clazz.getDeclaredConstructor();
            // A failed cast is also an Exception and likewise ends in null; Errors such as
            // LinkageError are not caught.
            schema = (SchemaBase) constructor.newInstance();
        } catch (final Exception ignore) {
            // The full schema is optional; it stays null when unavailable.
        }
        fullSchema = schema;
        liteSchema = new SchemaBase();
    }
}
