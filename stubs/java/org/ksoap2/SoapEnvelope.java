/*
 * Stand-in for ksoap2's SoapEnvelope (org.ksoap2), which no reachable registry serves: the
 * outgoing and incoming bodies of one SOAP 1.1 call.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
