package app.download;

import java.io.IOException;

import l.h0;
import l.m0.e.g_2;

public class ForwardingInterceptor implements l.x {

    @Override
    public h0 a(l.x.a chain) throws IOException {
        g_2 realChain = (g_2) chain;

        // Passes the chain's request on unmodified and returns its response, adding nothing.
        return realChain.c(realChain.f);
    }

}
