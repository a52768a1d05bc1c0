/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization), which no reachable
 * registry serves: an envelope whose outgoing body is a SoapObject. With dotNet set, the
 * parameters are written in the method's namespace, as .NET services read them.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }
}
