/*
 * Serializable model of a paged list reply: a code, message and time wrap one result that holds
 * page tokens, request and response counts, a total and a list of items. Lombok @Data generates
 * the accessors, equals, hashCode and toString at all three nested levels.
 */
package com.talvelia.nj.commmon.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class baseData implements Serializable {

    private int code;
    private String message;
    private ResultBean result;
    private String time;

    @EqualsAndHashCode
    @ToString
    @Data
    public static class ResultBean implements Serializable {

        private String nextPageToken;
        private String prevPageToken;
        private int requestCount;
        private int responseCount;
        private int totalResults;
        private List<ItemsBean> items;

        @EqualsAndHashCode
        @ToString
        @Data
        public static class ItemsBean implements Serializable {

            private String detail;
            private String href;
            private int id;
            private String img;
            private String name;
            private String pubDate;
            private int type;
        }

    }
}
