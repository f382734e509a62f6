/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: an HTTP answer, its body
 * in `result`.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    /**
     * xUtils also carries headers, locale and more.
     */
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", result=" + result + "}";
    }
}
