package com.torvaren.wthr.vo;

import lombok.Data;

/**
 * 단위 시스템 마스터.
 */
@Data
public class UnitSystVo {

    private String UNIT_SYST_ID;        // 단위 시스템 ID (application.process.id)
    private String UNIT_SYST_NM;        // 단위 시스템 명칭
}
