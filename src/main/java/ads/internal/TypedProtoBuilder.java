/*
 * Binds the generic un_2 builder base to lk_2 and picks its starting value by kind: 1 uses
 * wk_2.x(), 2 uses vl_2.z(), 3 uses gt.v(), 4 uses fu.v(), and any other kind uses lk_2.y().
 */
package ads.internal;

import com.google.android.gms.internal.ads.vl_2;

public final class TypedProtoBuilder extends com.google.android.gms.internal.ads.un_2<com.google.android.gms.internal.ads.lk_2, TypedProtoBuilder> {
    public TypedProtoBuilder(int kind) {
        super(kind == 1 ? com.google.android.gms.internal.ads.wk_2.x() :
                kind == 2 ? vl_2.z() :
                        kind == 3 ? com.google.android.gms.internal.ads.gt.v() :
                                kind == 4 ? com.google.android.gms.internal.ads.fu.v() :
                                        com.google.android.gms.internal.ads.lk_2.y());
    }
}
