/*
 * Jackson binding for the air-measurement answer: response.header holds the result code and
 * message, and response.body.items holds the AtmpItem list. Unknown fields are ignored at every
 * level, so extra fields such as totalCount don't stop parsing.
 */
package com.torvaren.wthr.openApi.arpltnInforInqireService.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * 측정소별 실시간 측정정보 조회 응답 (response.header, response.body.items).
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AtmpRoot {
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
        /**
         * Here items is a JSON array directly under body, unlike the forecast answer, which wraps
         * the array in items.item.
         */
        private List<AtmpItem> items;
    }
}
