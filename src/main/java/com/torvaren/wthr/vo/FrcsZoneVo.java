package com.torvaren.wthr.vo;

import lombok.Data;

/**
 * 동네예보 구역 마스터, 마지막 요청 결과를 함께 가진다 (AppRepository 에 구역코드로 보관).
 */
@Data
public class FrcsZoneVo {

    private int index;                  // 화면 순번
    private String VILG_FRCS_ZONE_CD;   // 예보구역 코드
    private String VILG_FRCS_ZONE_NM;   // 예보구역 명칭
    private int nx;                     // 예보지점 X 좌표
    private int ny;                     // 예보지점 Y 좌표
    private int requestResult;          // 요청 결과 (1: 성공, 0: 실패)
    private String requestTime;         // 마지막 요청 시각 (yyyyMMddHHmmss)
    private String value;               // 동네예보 실시간 현황 또는 오류 내용
}
