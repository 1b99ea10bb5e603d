package auth;

import yl.e_2;

public final class ErrorDismisser<T> implements e_2 {
    public final RequestKeyHandler parent;

    public ErrorDismisser(RequestKeyHandler parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object throwable) {
        this.parent.dialog.dismiss();
    }
}
