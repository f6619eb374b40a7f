// Stand-in for the vendor UI kit's search item contract: what SearchViewLayout lists and matches.
package com.tuya.smart.uispecs.component.searchview;

public interface ISearchBean {
    /** The text shown in the result list and matched against the search box. */
    String getShowName();
}
