// Stand-in for the Baidu search SDK suggestion query (the stand-in search finds nothing for any query).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    public SuggestionSearchOption city(String city) {
        return this;
    }

    public SuggestionSearchOption citylimit(boolean limit) {
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        return this;
    }
}
