/*
 * One SAX end-text listener for four targets, chosen by constructor overload through kind; end
 * casts target to match, and the constructors keep kind and target type in step. Kind 0 adds the
 * rectangle parsed from the text to the handler article's regions, skipping text that parses to
 * null. Kind 1 enables the flag only for exactly "1". Kind 2 stores non-empty text as the host,
 * and kind 3 appends the raw text to the list.
 */
package app.reading2;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.catalog.HostResolver;
import app.catalog.TextFlag;

import java.util.List;

public final class TextElementCallback implements EndTextElementListener {
    public final int kind;
    public final Object target;

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                ArticleBlock.Handler handler = (ArticleBlock.Handler) this.target;
                if (handler != null) {
                    ImageDimensions rect = ImageDimensions.parse(body);
                    if (rect != null) {
                        handler.article.regions.add(rect);
                        return;
                    }
                    return;
                }
                // A null handler ends in a NullPointerException here, as does a null resolver in
                // kind 2.
                throw null;
            case 1:
                ((TextFlag) this.target).enabled = "1".equals(body);
                return;
            case 2:
                HostResolver hostResolver = (HostResolver) this.target;
                byte[] key = HostResolver.AES_KEY;
                if (hostResolver != null) {
                    if (!TextUtils.isEmpty(body)) {
                        hostResolver.host = body;
                        return;
                    }
                    return;
                }
                throw null;
            default:
                ((List) this.target).add(body);
                return;
        }
    }

    public TextElementCallback(HostResolver target) {
        this.kind = 2;
        this.target = target;
    }

    public TextElementCallback(TextFlag target) {
        this.kind = 1;
        this.target = target;
    }

    public TextElementCallback(List target) {
        this.kind = 3;
        this.target = target;
    }

    public TextElementCallback(ArticleBlock.Handler target) {
        this.kind = 0;
        this.target = target;
    }
}
