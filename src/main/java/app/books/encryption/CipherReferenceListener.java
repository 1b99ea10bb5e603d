package app.books.encryption;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import kotlin.jvm.internal.Ref;

/** Keeps the path of the encrypted file that the current EncryptedData entry names. */
public final class CipherReferenceListener implements StartElementListener {
    public final Ref.ObjectRef<String> selectedCipherRef;

    public CipherReferenceListener(Ref.ObjectRef<String> selectedCipherRef) {
        this.selectedCipherRef = selectedCipherRef;
    }

    @Override
    public void start(Attributes attributes) {
        String uri = attributes.getValue("URI");
        selectedCipherRef.element = uri != null ? uri : "";
    }
}
