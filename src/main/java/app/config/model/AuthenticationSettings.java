/*
 * Holds the authentication block's "loginRequired" switch; the boxed getter gives null when the
 * block leaves it out, so callers pick the default.
 */
package app.config.model;

import java.io.Serializable;

/**
 * The "authentication" block of the configuration.
 */
public class AuthenticationSettings implements Serializable {

    private Boolean loginRequired;

    public Boolean isLoginRequired() {
        return loginRequired;
    }
}
