/*
 * Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves:
 * a search question: places whose names hold a keyword, within a boundary (a region by name).
 */
package com.tencent.lbssearch.object.param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchParam {

    /** A boundary: the region of the named city or area. */
    public static class Region {
        String poi = "";

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }
    }

    private String keyword = "";
    private Region boundary = new Region();

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    /** The query string TencentSearch sends. */
    public String query() {
        return "region=" + encode(boundary.poi) + "&keyword=" + encode(keyword);
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
