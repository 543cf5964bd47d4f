// Stand-in for the ad verification SDK's tree walker reset, run on the main thread once it stops.
package e.k.a.a.a.k;

public final class a implements Runnable {
    public final b a_4;

    public a(b walker) {
        this.a_4 = walker;
    }

    @Override
    public void run() {
        a_4.d = 0;
    }
}
