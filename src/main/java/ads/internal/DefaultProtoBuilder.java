/*
 * Binds the generic un_2 builder base to em_2; both constructors pass the base the same starting
 * value from em_2.z().
 */
package ads.internal;

import ui.view.ViewUtils;

public final class DefaultProtoBuilder extends com.google.android.gms.internal.ads.un_2<com.google.android.gms.internal.ads.em_2, DefaultProtoBuilder> {
    public DefaultProtoBuilder() {
        super(com.google.android.gms.internal.ads.em_2.z());
    }

    public DefaultProtoBuilder(ViewUtils viewUtils) {
        super(com.google.android.gms.internal.ads.em_2.z());
    }
}
