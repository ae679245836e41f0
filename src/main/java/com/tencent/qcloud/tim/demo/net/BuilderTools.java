package com.tencent.qcloud.tim.demo.net;

import com.tencent.qcloud.tim.demo.net.okhttp.BodyBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Static helpers that turn RequestParams lists into an OkHttp query URL, request headers and a
 * JSON, form or multipart body.
 */
public class BuilderTools {
    public static String buildUrl(String requestUrl, List<RequestParams> urlParams) {
        StringBuilder url = new StringBuilder(requestUrl);
        if (urlParams != null && urlParams.size() > 0) {
            url.append("?");
            for (RequestParams param : urlParams) {
                url.append(param.mKey).append("=").append(param.mValue);
                url.append("&");
            }

            // Removes the '&' left after the last pair.
            if (url.lastIndexOf("&") == url.length() - 1) {
                url.deleteCharAt(url.length() - 1);
            }
        }
        return url.toString();
    }

    public static void buildHeader(Request.Builder requestBuilder, ParamsArrayList headers) {
        if (headers != null && headers.size() > 0) {
            for (RequestParams param : headers) {
                // Entries whose value is not a String are skipped.
                if (param.mValue instanceof String) {
                    requestBuilder.addHeader(param.mKey, (String) param.mValue);
                }
            }
        }
    }

    // type: 1 multipart, 2 form, 3 json
    public static RequestBody buildBody(int type, ParamsArrayList body) {
        // A type other than 1, 2 or 3 matches no case and returns null.
        RequestBody requestBody = null;
        switch (type) {
            case 3:
                // Collecting into a HashMap means a repeated key keeps its last value, and the
                // JSON key order need not follow the list order.
                Map<String, Object> params = new HashMap<>();
                for (RequestParams requestParams : body) {
                    params.put(requestParams.mKey, requestParams.mValue);
                }
                JSONObject jsonObject = new JSONObject(params);
                MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
                requestBody = RequestBody.create(jsonType, jsonObject.toString());
                break;
            case 2:
                requestBody = BodyBuilder.getFormEncodingBody(body);
                break;
            case 1:
                requestBody = BodyBuilder.getMultipartFormBody(body);
                break;
        }

        return requestBody;
    }
}
