/*
 * Wraps one OkHttp Request that is fully built in the constructor from a Builder's settings,
 * together with the id and the base URL it was built from. The constructor joins the base URL and
 * query parameters, adds the headers, and sets the method with or without a body through
 * BuilderTools. The Builder starts from GET with no body.
 */
package com.tencent.qcloud.tim.demo.net;

import okhttp3.Request;

public class BokeRequest {
    private Request mRequest;
    private String mId;
    private String mUrl;

    public BokeRequest(Builder builder) {
        Request.Builder requestBuilder = new Request.Builder();
        mId = builder.mID;
        mUrl = builder.mUrl;
        requestBuilder.tag(builder.mTag);
        // OkHttp receives the URL with the query string appended, while mUrl and getUrl keep the
        // URL as passed to the Builder.
        String url = BuilderTools.buildUrl(builder.mUrl, builder.mUrlParams);
        requestBuilder.url(url);
        // Only header entries whose value is a String are added; others are dropped.
        BuilderTools.buildHeader(requestBuilder, builder.mHeaders);
        // POST, PUT and PATCH carry the body, as OkHttp requires; every other method is sent with
        // a null body.
        if("POST".equals(builder.mMethod) || "PUT".equals(builder.mMethod) || "PATCH".equals(builder.mMethod)) {
            // A body type other than 1, 2 or 3 yields a null body, which OkHttp's method() rejects
            // for these three methods, so construction throws.
            requestBuilder.method(builder.mMethod, BuilderTools.buildBody(builder.mBodyType, builder.mBodyParams));
        }else{
            requestBuilder.method(builder.mMethod,null);
        }
        mRequest = requestBuilder.build();
    }

    public Request getRequest() {
        return mRequest;
    }

    public Object getTag() {
        return mRequest.tag();
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public static class Builder {
        private String mID;
        private Object mTag;
        private String mUrl;
        private ParamsArrayList mUrlParams;
        private String mMethod = "GET";
        private ParamsArrayList mHeaders;
        private int mBodyType;
        private ParamsArrayList mBodyParams;
        private boolean isSupportCache = false;
        private int mCacheTime = 3600;

        public Builder id(String id) {
            mID = id;
            return this;
        }

        public Builder tag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * The URL and its query parameters are always set together; null or empty params leave the
         * URL unchanged.
         */
        public Builder url(String url, ParamsArrayList params) {
            mUrl = url;
            mUrlParams = params;
            return this;
        }

        public Builder method(String method) {
            mMethod = method;
            return this;
        }

        public Builder header(ParamsArrayList headers) {
            mHeaders = headers;
            return this;
        }

        public Builder body(int bodyType, ParamsArrayList bodyParams) {
            mBodyType = bodyType;
            mBodyParams = bodyParams;
            return this;
        }

        public Builder cache(boolean isSupportCache, int cacheTime) {
            this.isSupportCache = isSupportCache;
            this.mCacheTime = cacheTime;
            return this;
        }

        public BokeRequest build() {
            return new BokeRequest(this);
        }
    }
}
