/*
 * Adapts a SparseArray of registration fields into billing UI data for an RxJava map step by
 * handing it to the registration package's fromFields.
 */
package app.billing2;

import android.util.SparseArray;

import io.reactivex.rxjava3.functions.Function;

public final class BillingInfoMapper<T, R> implements Function {
    public static final BillingInfoMapper INSTANCE = new BillingInfoMapper<>();

    @Override
    public Object apply(Object o) {
        SparseArray array = (SparseArray) o;
        return com.evsanor.pressreader.android.registration.BillingInfoMapper.fromFields(array);
    }
}
