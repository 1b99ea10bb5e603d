// Stand-in for a task of the Firebase Analytics SDK's measurement client (not served by Maven
// Central), under the name the app uses: it hands a value to the client, which records nothing.
package app;

public final class m0_2 implements Runnable {
    public final y0_2 client;
    public final String value;
    public final int kind;

    public m0_2(y0_2 client, String value, int kind) {
        this.client = client;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
