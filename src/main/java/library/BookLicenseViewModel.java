/*
 * Exposes the outcome of loading a book as LiveData. The constructor posts Loading, runs
 * BookDecryptor on the io scheduler and, back on the main thread, lets BookLoadedConsumer post
 * Success with the launcher info, the file and the EncryptionInfo. The single subscription is kept
 * in a CompositeDisposable that onCleared clears, so a result still pending at that point is never
 * delivered.
 */
package library;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.books.encryption.EncryptionInfo;

import app.common.SerializablePlaceholder;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

import java.io.File;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

public final class BookLicenseViewModel extends androidx.lifecycle.AndroidViewModel {
    public MutableLiveData<Resource<kotlin.Triple<SerializablePlaceholder, File, EncryptionInfo>>> bookResult;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BookLicenseViewModel(Application application, SerializablePlaceholder launcherInfo) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        MutableLiveData<Resource<kotlin.Triple<SerializablePlaceholder, File, EncryptionInfo>>> result = new MutableLiveData<>();
        this.bookResult = result;
        // postValue works from any thread. If Success is posted before the main thread dispatches
        // this value, observers may see only Success, because postValue keeps just the latest
        // pending value.
        result.postValue(new Resource.Loading<>(null, false));
        BookDecryptor bookDecryptor = new BookDecryptor<>(launcherInfo);
        // subscribeOn puts the file lookup and the XML parsing on io, and observeOn delivers the
        // pair on the main thread.
        Single p = new SingleFromCallable<>(bookDecryptor).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        BookLoadedConsumer bookLoadedConsumer = new BookLoadedConsumer<>(this, launcherInfo);
        Consumer errorConsumer = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(bookLoadedConsumer, errorConsumer);
        p.subscribe(observer);
        // The observer is kept here so that onCleared can dispose it.
        this.disposables.add(observer);
    }

    @Override
    public void onCleared() {
        // clear() disposes the subscription but leaves the container usable.
        this.disposables.clear();
    }
}
