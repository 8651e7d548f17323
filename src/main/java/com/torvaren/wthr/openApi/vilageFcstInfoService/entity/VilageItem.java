/*
 * Holds one item of the forecast response in public fields, and Lombok @Data adds getters,
 * setters, equals, hashCode and toString.
 */
package com.torvaren.wthr.openApi.vilageFcstInfoService.entity;

import lombok.Data;

/**
 * Response 데이터를 읽기 위한 VilageFcstInfo객체 Entity
 */
@Data
public class VilageItem {
    public String baseDate;
    public String baseTime;
    public String category;
    public int nx;
    public int ny;
    public String fcstDate;
    public String fcstTime;
    public String fcstValue;
    public String obsrValue;
}
