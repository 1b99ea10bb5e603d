/*
 * A singleton one-argument Kotlin function that casts its argument to Resource and returns
 * DomainConverter.convert's result; any other argument type throws ClassCastException.
 */
package ui.observers;

import app.ads.DomainConverter;
import app.core.Resource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ToDomainMapper extends Lambda implements Function1 {
    public static final ToDomainMapper INSTANCE = new ToDomainMapper();

    @Override
    public Object invoke(Object o) {
        Resource resource = (Resource) o;
        return DomainConverter.convert(resource);
    }

    public ToDomainMapper() {
        super(1);
    }
}
