/*
 * Converts a ParamsArrayList into an OkHttp request body, either URL-encoded form fields or a
 * multipart form. The form builder keeps only String values; the multipart builder keeps File and
 * String values and ignores any other type. A null or empty list yields a body with no fields.
 * File parts get a MIME type looked up from the file name, falling back to
 * application/octet-stream.
 */
package com.tencent.qcloud.tim.demo.net.okhttp;

import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.RequestParams;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BodyBuilder {

    public static RequestBody getFormEncodingBody(ParamsArrayList params) {
        FormBody.Builder encodingBuilder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (RequestParams requestParams : params) {
                // Non-String values, including File, are skipped in this encoding.
                if (requestParams.mValue instanceof String) {
                    String value = (String) requestParams.mValue;
                    encodingBuilder.add(requestParams.mKey, value);
                }
            }
        }
        return encodingBuilder.build();
    }

    public static RequestBody getMultipartFormBody(ParamsArrayList params) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        if (params != null && params.size() > 0) {
            for (RequestParams requestParams : params) {
                // Files become parts carrying their file name and guessed type.
                if (requestParams.mValue instanceof File) {
                    File file = (File) requestParams.mValue;
                    String fileName = file.getName();
                    RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
                    // addFormDataPart quotes the name and file name and lets them hold non-ASCII text.
                    multipartBuilder.addFormDataPart(requestParams.mKey, fileName, fileBody);
                } else if (requestParams.mValue instanceof String) {
                    String value = (String) requestParams.mValue;
                    // A null media type means this text part carries no Content-Type of its own.
                    RequestBody body = RequestBody.create(null, value);
                    multipartBuilder.addFormDataPart(requestParams.mKey, null, body);
                }
            }
        }
        return multipartBuilder.build();
    }

    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        // The JDK map returns null for a name whose extension it does not know, for example one
        // with no extension at all.
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
