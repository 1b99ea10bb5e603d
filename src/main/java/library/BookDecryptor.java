/*
 * Opens a book file under the storage directory as a zip archive and reads its
 * META-INF/encryption.xml entry with Android's SAX helpers. call() runs on the thread that invokes
 * it; the view model subscribes it on the io scheduler. Listeners attached to nested elements feed
 * the parse results into a shared string holder and an EncryptionInfo. call() returns the file
 * paired with that info. Both listeners receive the same ref holder, so whatever one stores in it
 * is visible to the other.
 */
package library;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.books.encryption.CipherReferenceListener;
import app.books.encryption.CompressionListener;
import app.books.encryption.EncryptionInfo;

import app.common.SerializablePlaceholder;

import app.core.StorageUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import kotlin.jvm.internal.Ref;

public final class BookDecryptor<V> implements Callable<kotlin.Pair<File, EncryptionInfo>> {
    public final SerializablePlaceholder license;

    public BookDecryptor(SerializablePlaceholder launcherInfo) {
        this.license = launcherInfo;
    }

    @Override
    public final kotlin.Pair<File, EncryptionInfo> call() throws Exception {
        File storageDir = StorageUtils.getStorageDirectory(true);
        Objects.requireNonNull(this.license);
        File file = new File(storageDir, "books/null/file");
        if (!file.exists()) {
            Objects.requireNonNull(this.license);
            throw null;
        }
        // This object is handed to CompressionListener and returned in whatever state parsing
        // leaves it. If no Compression element matches, it stays as it was constructed.
        EncryptionInfo encryptionInfo = new EncryptionInfo();
        // try-with-resources closes the entry stream first and then the zip, even when parsing
        // throws.
        try (ZipFile zipFile = new ZipFile(file);
             InputStream entryStream = zipFile.getInputStream(zipFile.getEntry("META-INF/encryption.xml"))) {
            Intrinsics.checkNotNullExpressionValue(entryStream, "zipFile.getInputStream(z\u2026ETA-INF/encryption.xml\"))");
            Intrinsics.checkNotNullParameter(entryStream, "file");
            // The element chain must match the XML nesting and namespaces exactly: encryption,
            // EncryptedData, then CipherData and CipherReference, or EncryptionProperties,
            // EncryptionProperty and Compression. Any mismatch means the listener never fires, and
            // no error is raised.
            RootElement root = new RootElement("urn:oasis:names:tc:opendocument:xmlns:container", "encryption");
            Element encryptedData = root.getChild("http://www.w3.org/2001/04/xmlenc#", "EncryptedData");
            Ref.ObjectRef<String> selectedCipherRef = new Ref.ObjectRef<>();
            selectedCipherRef.element = "";
            encryptedData.getChild("http://www.w3.org/2001/04/xmlenc#", "CipherData").getChild("http://www.w3.org/2001/04/xmlenc#", "CipherReference").setStartElementListener(new CipherReferenceListener(selectedCipherRef));
            Element encryptionProperties = encryptedData.getChild("http://www.w3.org/2001/04/xmlenc#", "EncryptionProperties");
            Element encryptionProp = encryptionProperties.getChild("http://www.w3.org/2001/04/xmlenc#", "EncryptionProperty");
            encryptionProp.getChild("http://www.idpf.org/2016/encryption#compression", "Compression").setStartElementListener(new CompressionListener(encryptionInfo, selectedCipherRef));
            // Parsing is synchronous and the listeners run on this thread before parse returns, so
            // encryptionInfo is complete by the time the pair is built.
            Xml.parse(entryStream, Xml.Encoding.UTF_8, root.getContentHandler());
        }
        return new kotlin.Pair<>(file, encryptionInfo);
    }
}
