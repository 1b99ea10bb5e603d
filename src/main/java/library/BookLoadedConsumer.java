package library;

import app.books.encryption.EncryptionInfo;

import app.common.SerializablePlaceholder;

import app.core.Resource;

import java.io.File;

/**
 * Success handler. It posts the license, book file and encryption info together as one Success
 * value on bookResult.
 */
public final class BookLoadedConsumer<T> implements yl.e_2 {
    public final SerializablePlaceholder license;
    public final BookLicenseViewModel viewModel;

    public BookLoadedConsumer(BookLicenseViewModel bookLicenseViewModel, SerializablePlaceholder launcherInfo) {
        this.viewModel = bookLicenseViewModel;
        this.license = launcherInfo;
    }

    @Override
    public void accept(Object o) {
        // First element is the file and second is the encryption info, matching the pair
        // BookDecryptor returns.
        vm.g_2 result = (vm.g_2) o;
        File bookFile = (File) result.a;
        EncryptionInfo encryptionInfo = (EncryptionInfo) result.b;
        this.viewModel.bookResult.i(new Resource.Success<>(new vm.k_2(this.license, bookFile, encryptionInfo), false, 2));
    }

}
