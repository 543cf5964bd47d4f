// Stand-in for Play services' "needs repair" error.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesRepairableException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
