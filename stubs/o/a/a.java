// Stand-in for the obfuscated logger (a tree-based logging facade); hands on to android.util.Log.
package o.a;

import android.util.Log;

public final class a {
    /** The tree every call goes through. */
    public static final b d = new b("App");

    private a() {}

    /** debug */
    public static void a(String message, Object... args) { d.a(message, args); }

    /** error */
    public static void b(String message, Object... args) { d.b(message, args); }

    /** A tree that logs under the given tag. */
    public static b c(String tag) { return new b(tag); }

    public static class b {
        private final String tag;

        b(String tag) { this.tag = tag; }

        private static String format(String message, Object... args) {
            return message == null ? "" : args.length == 0 ? message : String.format(message, args);
        }

        /** debug */
        public void a(String message, Object... args) { Log.d(tag, format(message, args)); }

        /** error */
        public void b(String message, Object... args) { Log.e(tag, format(message, args)); }

        /** error with a throwable */
        public void c(Throwable t) { Log.e(tag, String.valueOf(t), t); }

        /** error with a throwable and a message */
        public void d(Throwable t, String message, Object... args) { Log.e(tag, format(message, args), t); }

        /** info */
        public void f(String message, Object... args) { Log.i(tag, format(message, args)); }

        /** warn */
        public void j(String message, Object... args) { Log.w(tag, format(message, args)); }

        /** warn with a throwable */
        public void k(Throwable t) { Log.w(tag, t); }

        /** warn with a throwable and a message */
        public void l(Throwable t, String message, Object... args) { Log.w(tag, format(message, args), t); }
    }
}
