package app.billing2;

import android.util.SparseArray;

import com.evsanor.pressreader.android.registration.BillingInfoConverter;
import io.reactivex.rxjava3.functions.Function;

/**
 * stateless, so one shared INSTANCE serves every map step; turns the repository's SparseArray into
 * the BillingInfoUiData the success callback expects.
 */
public final class BillingInfoMapper<T, R> implements Function {
    public static final BillingInfoMapper INSTANCE = new BillingInfoMapper<>();

    @Override
    public Object apply(Object o) {
        SparseArray array = (SparseArray) o;
        return BillingInfoConverter.toBillingInfo(array);
    }
}
