package app.download;

import h.a.i0.a;

public class LoadCallback implements AdProvider.Callback {

        public final a emitter;

        public LoadCallback(AdEventReporter parent, a emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onError(int status, String error, String description) {
            // Only the error text is logged. Status and description are not used.
            o.a.a.d.b("Error %s", error);
            this.emitter.cancel(true);
        }

        @Override
        public void onSuccess(int status, String description) {
            o.a.a.d.a("Success");
            // The description is passed on as the ad id, and status is ignored.
            this.emitter.g(description);
            this.emitter.j();
        }
    }
