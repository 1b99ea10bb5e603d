/*
 * Fills EncryptionInfo.compressions as SAX start events arrive. Each record is keyed by the path
 * last stored in selectedCipherRef, as CipherReferenceListener stores it, so that path must be set
 * before this element is reached.
 */
package app.books.encryption;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import kotlin.jvm.internal.Ref;

/** Records the compression of the file that the current EncryptedData entry names. */
public final class CompressionListener implements StartElementListener {
    public final EncryptionInfo encryptionInfo;
    public final Ref.ObjectRef<String> selectedCipherRef;

    public CompressionListener(EncryptionInfo encryptionInfo, Ref.ObjectRef<String> selectedCipherRef) {
        this.encryptionInfo = encryptionInfo;
        this.selectedCipherRef = selectedCipherRef;
    }

    @Override
    public void start(Attributes attributes) {
        String method = attributes.getValue("Method");
        String originalLength = attributes.getValue("OriginalLength");
        // A missing Method gives 0 and a missing OriginalLength gives -1. A non-numeric value
        // throws out of the parse. A repeated path replaces the earlier record.
        encryptionInfo.compressions.put(selectedCipherRef.element, new EncryptionInfo.Compression(
                method != null ? Integer.parseInt(method) : 0,
                originalLength != null ? Long.parseLong(originalLength) : -1L));
    }
}
