package app.article;

public final class LiveDataForwarder implements yl.e_2 {
    public final int kind;

    public final androidx.lifecycle.q_2 liveData;

    @Override
    public final void accept(Object t) {
        // Each value received goes to liveData as is, whatever kind holds.
        this.liveData.i(t);
    }

    public LiveDataForwarder(androidx.lifecycle.q_2 liveData, int i) {
        this.kind = i;
        this.liveData = liveData;
    }
}
