package com.torvaren.wthr.vo;

import lombok.Data;

/**
 * 대기오염 측정소 마스터, 마지막 요청 결과를 함께 가진다 (AppRepository 에 측정소번호로 보관).
 */
@Data
public class AtmpPltnVo {

    private int index;                  // 화면 순번
    private String ATMP_STTN_NMBR;      // 측정소 번호
    private String ATMP_STTN_NM;        // 측정소 명칭 (Open API stationName)
    private int requestResult;          // 요청 결과 (1: 성공, 0: 실패)
    private String requestTime;         // 마지막 요청 시각 (yyyyMMddHHmmss)
    private String value;               // 대기환경 실시간 현황 또는 오류 내용
}
