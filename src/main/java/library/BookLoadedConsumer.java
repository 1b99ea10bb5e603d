/*
 * Success callback for the book-loading Single. It unpacks the file and EncryptionInfo pair and
 * posts them into the view model's bookResult as a Success. The launcher info this consumer was
 * built with is placed first in the triple.
 */
package library;

import app.books.encryption.EncryptionInfo;

import app.common.SerializablePlaceholder;

import app.core.Resource;

import java.io.File;
import io.reactivex.rxjava3.functions.Consumer;

public final class BookLoadedConsumer<T> implements Consumer {
    public final SerializablePlaceholder license;
    public final BookLicenseViewModel viewModel;

    public BookLoadedConsumer(BookLicenseViewModel bookLicenseViewModel, SerializablePlaceholder launcherInfo) {
        this.viewModel = bookLicenseViewModel;
        this.license = launcherInfo;
    }

    @Override
    public void accept(Object o) {
        kotlin.Pair result = (kotlin.Pair) o;
        File bookFile = (File) result.getFirst();
        EncryptionInfo encryptionInfo = (EncryptionInfo) result.getSecond();
        this.viewModel.bookResult.postValue(new Resource.Success<>(new kotlin.Triple(this.license, bookFile, encryptionInfo), false));
    }

}
