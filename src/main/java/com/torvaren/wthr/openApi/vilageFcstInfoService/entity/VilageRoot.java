/*
 * Jackson binding for the forecast answer: response.header holds the result code and message, and
 * response.body.items.item holds the VilageItem list. Unknown fields are ignored at every level,
 * so fields such as dataType, pageNo and totalCount are skipped.
 */
package com.torvaren.wthr.openApi.vilageFcstInfoService.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * 동네예보 조회 응답 (response.header, response.body.items.item).
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class VilageRoot {
    private Response response;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {
        private Header header;
        private Body body;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Header {
        private String resultCode;
        private String resultMsg;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Body {
        private Items items;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Items {
        /**
         * This extra level matches the JSON shape body.items.item, where items is an object
         * holding the array.
         */
        private List<VilageItem> item;
    }
}
