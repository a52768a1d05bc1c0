/*
 * Runs one SOAP call on AsyncTask's worker thread and reports it through UICallBack on the main
 * thread. doInBackground first checks the active network, then builds the request from the method
 * name and params, sends it to App's server string and returns the response body; onPostExecute
 * picks the callback from that result. Like any AsyncTask, an instance can be executed once.
 */
package com.dalvitro.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.dalvitro.android.App;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.List;

/**
 * Calls one method of the web service (SOAP 1.1, .NET style) at App's server address, off the main
 * thread, and hands the method's response to the callback on the main thread.
 */
public class RequestTask extends AsyncTask<Void, Void, Object> {
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Private marker returned when there is no connection; compared by identity, it can't be
     * confused with a response or with the null of a failed call.
     */
    private static final Object NO_NET = new Object();

    private final String method;
    private final List<NameValuePair> params;
    private final UICallBack callBack;

    public RequestTask(String method, List<NameValuePair> params, UICallBack callBack) {
        this.method = method;
        this.params = params;
        this.callBack = callBack;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NO_NET;
        }
        SoapObject request = new SoapObject(NAMESPACE, method);
        // Params must not be null; an empty list sends the method with no properties.
        for (NameValuePair pair : params) {
            request.addProperty(pair.getName(), pair.getValue());
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            // The SOAP action is the namespace followed directly by the method name, the form .NET
            // services match on.
            new HttpTransportSE(App.getInstance().getServerStr()).call(NAMESPACE + method, envelope);
            return envelope.bodyIn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == NO_NET) {
            callBack.onNoNet();
        } else {
            callBack.callBack(result);
        }
    }
}
