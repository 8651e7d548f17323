package com.torvaren.wthr.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 대기오염 측정소 상태 (AtmpMapper.updateAtmpPltnStts).
 */
@Data
@AllArgsConstructor
public class AtmpPltnSttsVo {

    private String ATMP_STTN_NMBR;      // 측정소 번호
    private int requestResult;          // 요청 결과 (1: 성공, 0: 실패)
    private String requestTime;         // 요청 시각 (yyyyMMddHHmmss)
    private String value;               // 대기환경 실시간 현황 또는 오류 내용
}
