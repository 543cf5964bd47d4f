/*
 * Marks an answer that needs a finishing step after parsing, which the parse helpers run before
 * handing it on.
 */
package app.download;

/**
 * An answer that finishes itself once parsed, before it is delivered.
 */
public interface PostProcessable {

    void postProcess();
}
