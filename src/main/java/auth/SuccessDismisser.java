package auth;

import yl.e_2;

public final class SuccessDismisser<T> implements e_2 {
    public final RequestKeyHandler parent;

    public SuccessDismisser(RequestKeyHandler parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object service) {
        this.parent.dialog.dismiss();
    }
}
