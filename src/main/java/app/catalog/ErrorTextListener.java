package app.catalog;

import android.sax.EndTextElementListener;

/**
 * Keeps the text of an answer's error element in the request's result.
 */
public final class ErrorTextListener implements EndTextElementListener {
    public final GiftAccessService.Result result;

    public ErrorTextListener(GiftAccessService.Result result) {
        this.result = result;
    }

    @Override
    public void end(String body) {
        result.error = body;
    }
}
