package com.torvaren.wthr.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 단위 시스템 가동 상태 (UnitSystMapper.updateUnitSystStts, insertUnitSystSttsHs).
 */
@Data
@AllArgsConstructor
public class UnitSystSttsVo {

    private String UNIT_SYST_ID;        // 단위 시스템 ID
    private String OPER_STTS_CD;        // 가동 상태 (START, STOP)
    private String UPDT_DT;             // 변경 일시 (yyyyMMddHHmmss)
}
