/*
 * List of RequestParams key/value pairs. addString URL-encodes each value with the list's encoding
 * name, while addObject stores its value as it is.
 */
package com.tencent.qcloud.tim.demo.net;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ParamsArrayList extends ArrayList<RequestParams> {
    /**
     * Used by the two-argument addString; set it with setDefaultEncodeType before adding strings.
     */
    private String mEncodeType = "";

    public void setDefaultEncodeType(String encodeType) {
        mEncodeType = encodeType;
    }

    public void addString(String key, String value) {
        this.addString(key, value, mEncodeType);
    }

    public void addObject(String key, Object value) {
        this.add(new RequestParams(key, value));
    }

    public void addString(String key, String value, String encodeType)
    {
        // A null key or value is dropped silently rather than added.
        if (key == null || value == null) {
            return;
        }

        try {
            // With "UTF-8", "a b&c" becomes "a+b%26c"; if encoding throws for any reason, the
            // catch keeps the raw value and it is still added.
            value = URLEncoder.encode(value, encodeType);
        } catch (Exception e) {

        }
        add(new RequestParams(key, value));
    }
}
