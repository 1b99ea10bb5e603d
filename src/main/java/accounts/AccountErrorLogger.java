/*
 * Logs a Throwable through Logger2 under one of two tags chosen by kind: 0 uses "AccountDetails"
 * and any other value uses "DownloadService". The two shared instances cover both tags, so callers
 * can pass one of them as an RxJava error consumer.
 */
package accounts;

import logging.Logger2;
import io.reactivex.rxjava3.functions.Consumer;

public final class AccountErrorLogger implements Consumer {

    public static final AccountErrorLogger INSTANCE = new AccountErrorLogger(0);
    public static final AccountErrorLogger startBrowsingInstance = new AccountErrorLogger(1);
    public final int kind;

    public AccountErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object payload) {
        switch (kind) {
            case 0:
                Logger2.error("AccountDetails", (Throwable) payload);
                break;
            default:
                Logger2.error("DownloadService", (Throwable) payload);
                break;
        }
    }
}
