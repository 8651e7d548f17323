package com.torvaren.wthr.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 동네예보 구역 상태 (FrcsMapper.updateFrcsZoneStts).
 */
@Data
@AllArgsConstructor
public class FrcsZoneSttsVo {

    private String VILG_FRCS_ZONE_CD;   // 예보구역 코드
    private int requestResult;          // 요청 결과 (1: 성공, 0: 실패)
    private String requestTime;         // 요청 시각 (yyyyMMddHHmmss)
    private String value;               // 동네예보 실시간 현황 또는 오류 내용
}
