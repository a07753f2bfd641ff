/*
 * Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves:
 * a suggestion question: places in a region whose names hold a keyword.
 */
package com.tencent.lbssearch.object.param;

public class SuggestionParam {

    private String region = "";
    private String keyword = "";

    public SuggestionParam region(String region) {
        this.region = region;
        return this;
    }

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** The query string TencentSearch sends. */
    public String query() {
        return "region=" + SearchParam.encode(region) + "&keyword=" + SearchParam.encode(keyword);
    }
}
