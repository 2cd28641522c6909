/*
 * Base for the remote services: each request is a protobuf-nano message that is serialized, sent
 * by HTTP POST and answered by a response of the caller's class. Subclasses fill a request with
 * buildReqHdr and buildPageInfo, then call invokeRemoteService. That method builds the target URL
 * through getServiceUrl and onServer. A failed call gives either null or an empty response whose
 * status is -1, so callers check for both.
 */
package com.bw.gamecomb.app.service;

import com.bw.gamecomb.app.api.MessageHelper;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.net.Connectivity2;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.utils.Logger;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;

public abstract class BaseRemoteService {
    public static final boolean DEBUG = false;
    private static final String TAG = "BaseRemoteService";
    private static final String SERVICE_URL_DBG = "http://203.0.113.22:8055/GCAppServer/gcserver.htm";
    private static final String SERVICE_URL_REL = "http://app.example:8080/GCAppServer/gcserver.htm";

    /**
     * Used whenever a caller passes a null uri; every subclass shown passes null.
     */
    protected String defaultUri = "";

    /**
     * Returns the parsed response on HTTP 200 and null for any other status code. If serializing,
     * posting or parsing throws, it returns a new respClazz instance whose "status" field holds an
     * RspStatus of -1; if that reflection step fails too, it returns null. The cast to T is
     * unchecked and relies on the server sending the expected type.
     */
    @SuppressWarnings("unchecked")
    protected final <T extends MessageNano> T invokeRemoteService(
            String uri, MessageNano obj, Class<T> respClazz) {
        T rawRespObj = null;
        if (uri == null) {
            uri = defaultUri;
        }
        Logger.i(TAG, "call remote service on uri: " + uri);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            MessageHelper.writeMessageTo(obj, output);
            byte[] data = output.toByteArray();
            // The same buffer is reused to collect the response body, so the request bytes must be
            // cleared first.
            output.reset();
            Hashtable<String, String> header = new Hashtable<String, String>();
            int rc = Connectivity2.httpPost(getServiceUrl(uri), header, data, output);
            Logger.i(TAG, "service call status code: " + rc);
            if(200 == rc){
            	rawRespObj = (T) MessageHelper.readMessageFrom(new ByteArrayInputStream(output.toByteArray()));
            }else{
            	Logger.e(TAG, "网络异常，请稍后再试");
            }
        } catch (Exception e) {
            Logger.e(TAG, "service call on " + uri + " failed.", e);
            // build an empty response carrying a failure status
            try {
                CommonProtos.RspStatus st = new CommonProtos.RspStatus();
                st.status = -1;
                T resp = respClazz.newInstance();
                Field statusField = respClazz.getDeclaredField("status");
                statusField.set(resp, st);
                return resp;
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            }
        }
        return rawRespObj;
    }

    /**
     * Builds a fresh header on every call, so a change in user ID or device data shows up in the
     * next request.
     */
    protected CommonProtos.ReqHeader buildReqHdr() {
        CommonProtos.ReqHeader header = new CommonProtos.ReqHeader();
        header.userId = AppHelper.getUserId();
        Logger.i(TAG, "hdr.userId = " + header.userId);
        header.device = AppHelper.getDevice();
        header.platform = AppHelper.getPlatform();
        header.resolution = AppHelper.getResolution();
        header.udid = AppHelper.getUdid();
        header.uuid = AppHelper.getUuid();
        header.version = AppHelper.getVersion();
        return header;
    }

    protected CommonProtos.PageInfo buildPageInfo(int pageId, int pageSize) {
        CommonProtos.PageInfo pi = new CommonProtos.PageInfo();
        pi.pageId = pageId;
        pi.pageSize = pageSize;
        return pi;
    }

    /**
     * Asks for a single item, page 1 of size 1, and puts the ID into idRange. With a null ID the
     * page info goes out without idRange.
     */
    protected CommonProtos.PageInfo buildPageInfo(String id) {
        CommonProtos.PageInfo pi = new CommonProtos.PageInfo();
        pi.pageId = 1;
        pi.pageSize = 1;
        if (null != id) {
            pi.idRange = id;
        }
        return pi;
    }

    protected final String getServiceUrl(String uri) {
    	Logger.i(TAG, "(DEBUG?SERVICE_URL_DBG:SERVICE_URL_REL)+uri = "+(SERVICE_URL_REL+uri));
        // DEBUG is a false constant, so the URL always comes from onServer applied to the release
        // base, with uri appended.
        return (DEBUG?SERVICE_URL_DBG:onServer(SERVICE_URL_REL)) + uri;
    }

    /**
     * The system property "gamecomb.server" (a base address such as http://127.0.0.1:8080) takes the
     * place of the address in url; without it url stays as it is.
     */
    public static String onServer(String url) {
        String server = System.getProperty("gamecomb.server");
        return server == null ? url : server + url.substring(url.indexOf('/', "http://".length()));
    }
}
