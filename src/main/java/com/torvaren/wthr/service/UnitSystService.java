/*
 * Loads master data into AppRepository and records this process's running state. loadMaster fills
 * the station map by station number and the zone map by zone code from their mappers, and the
 * collection services iterate these maps afterwards. The unit-system rows are only logged.
 * updateUnitSyst builds one status row for ServerConfig's process id and either queues it or
 * writes it at once.
 */
package com.torvaren.wthr.service;

import com.torvaren.app.utils.TimeUtils;
import com.torvaren.wthr.config.ServerConfig;
import com.torvaren.wthr.mapper.AtmpMapper;
import com.torvaren.wthr.mapper.FrcsMapper;
import com.torvaren.wthr.mapper.UnitSystMapper;
import com.torvaren.wthr.process.DbmsJobData;
import com.torvaren.wthr.process.DbmsJobProcess;
import com.torvaren.wthr.process.DbmsJobType;
import com.torvaren.wthr.repository.AppRepository;
import com.torvaren.wthr.vo.AtmpPltnVo;
import com.torvaren.wthr.vo.FrcsZoneVo;
import com.torvaren.wthr.vo.UnitSystSttsVo;
import com.torvaren.wthr.vo.UnitSystVo;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 마스터 정보 로딩 및 단위 시스템 가동상태 관리.
 */
@Service
@RequiredArgsConstructor
public class UnitSystService {
    private static final Logger log = LoggerFactory.getLogger(UnitSystService.class);

    private final ServerConfig serverConfig;
    private final DbmsJobProcess dbmsJobProcess;
    private final AtmpMapper atmpMapper;
    private final FrcsMapper frcsMapper;
    private final UnitSystMapper unitSystMapper;

    /**
     * 측정소(측정소번호), 예보구역(구역코드) 마스터를 AppRepository 에 올리고 단위 시스템을 로그에 남긴다.
     */
    public void loadMaster() {
        AppRepository repository = AppRepository.getInstance();

        // put keeps the last row when a number repeats. The maps are not cleared first, so calling
        // this again adds or replaces entries but keeps any entry that is no longer selected.
        for (AtmpPltnVo vo : atmpMapper.selectAll()) {
            repository.getAtmpPltnMap().put(vo.getATMP_STTN_NMBR(), vo);
            log.info("UnitSystService.loadMaster: ATMP {}", vo);
        }
        for (FrcsZoneVo vo : frcsMapper.selectAll()) {
            repository.getFrcsZoneMap().put(vo.getVILG_FRCS_ZONE_CD(), vo);
            log.info("UnitSystService.loadMaster: FRCS {}", vo);
        }
        for (UnitSystVo vo : unitSystMapper.selectAll()) {
            log.info("UnitSystService.loadMaster: UNIT_SYST {}", vo);
        }
        log.info("UnitSystService.loadMaster: ATMP {} EA, FRCS {} EA.",
                repository.getAtmpPltnMap().size(), repository.getFrcsZoneMap().size());
    }

    /**
     * 가동상태 업데이트. 기동은 DBMS 작업 큐로 보내고, 종료는 프로세스가 끝나기 전에 DB 에 남도록 바로 처리한다.
     */
    public void updateUnitSyst(boolean isRun) {
        // isRun picks the state code, START or STOP, and the time is taken now rather than when
        // the row is written.
        UnitSystSttsVo stts = new UnitSystSttsVo(serverConfig.getProcessId(), isRun ? "START" : "STOP",
                TimeUtils.getCurrentTimeString());
        // The history flag comes from ServerConfig, and the count 1 matches the single status
        // object.
        DbmsJobData data = new DbmsJobData(DbmsJobType.DATA_TYPE_UNIT_SYST_STTS, serverConfig.isHistoryProcess(), stts, 1);

        if (isRun) {
            dbmsJobProcess.add(data);
        } else {
            // runJob executes on the calling thread, so the row is written before this method
            // returns. UnitSystServiceTest checks this without waiting.
            dbmsJobProcess.runJob(data);
        }
    }
}
