/*
 * Collects the latest air measurement for every station held in AppRepository's station map and
 * queues the results for the database. scheduleJob runs on the configured cron and calls doJob
 * only when ServerConfig allows scheduling and the hour is inside the configured range. doJob
 * makes one request per station and writes the outcome back onto that station's AtmpPltnVo. It
 * also copies the outcome into an AtmpPltnSttsVo, and hands the whole list to DbmsJobProcess as
 * one job.
 */
package com.torvaren.wthr.service;

import com.torvaren.app.utils.TimeUtils;
import com.torvaren.wthr.config.AtmpConfig;
import com.torvaren.wthr.config.ServerConfig;
import com.torvaren.wthr.openApi.arpltnInforInqireService.MsrStnAcctoRltmMesureDnsty;
import com.torvaren.wthr.openApi.arpltnInforInqireService.entity.AtmpItem;
import com.torvaren.wthr.process.DbmsJobData;
import com.torvaren.wthr.process.DbmsJobProcess;
import com.torvaren.wthr.process.DbmsJobType;
import com.torvaren.wthr.repository.AppRepository;
import com.torvaren.wthr.vo.AtmpPltnSttsVo;
import com.torvaren.wthr.vo.AtmpPltnVo;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 대기오염 실시간 측정정보 수집 서비스.
 */
@Service
@RequiredArgsConstructor
public class AtmpService {

    private final AtmpConfig atmpConfig;
    private final ServerConfig serverConfig;
    private final DbmsJobProcess dbmsJobProcess;

    /**
     * 기동 시 수집이 끝난 뒤(startSchedule), startHour ~ endHour 사이에만 수집한다.
     */
    @Scheduled(cron = "${application.atmp.crontab}")
    public void scheduleJob() {
        // Both bounds are inclusive. Start 0 and end 23 match every hour, and start 9 with end 9
        // matches only 9:00 to 9:59. A start above the end, such as 22 and 2, matches no hour.
        int hour = LocalTime.now().getHour();
        if (serverConfig.isStartSchedule() && hour >= atmpConfig.getStartHour() && hour <= atmpConfig.getEndHour()) {
            doJob();
        }
    }

    /**
     * 측정소별 가장 최근 측정정보를 요청하고 그 결과를 상태로 저장한다.
     */
    public void doJob() {
        if (!atmpConfig.isEnabled()) {
            return;
        }

        List<AtmpPltnSttsVo> sttsList = new ArrayList<>();
        for (AtmpPltnVo vo : AppRepository.getInstance().getAtmpPltnMap().values()) {
            // A new API object is made for each station, because the success result, getItem and
            // getErrorMsg are read from the object after each call.
            MsrStnAcctoRltmMesureDnsty api = new MsrStnAcctoRltmMesureDnsty();

            // The request time is set before the call, so it also changes when the request fails.
            // ScheduleTest relies on this to see that the job ran.
            vo.setRequestTime(TimeUtils.getCurrentTimeString());
            if (api.getMsrStnAcctoRltmMesureDnsty(atmpConfig.getApiKey(), vo.getATMP_STTN_NM(), atmpConfig.getApiVer())) {
                AtmpItem item = api.getItem();
                vo.setRequestResult(1);
                vo.setValue(String.format("%s 통합대기 %s(%s), PM10 %s(%s), PM2.5 %s(%s), O3 %s(%s), NO2 %s(%s), CO %s(%s), SO2 %s(%s)",
                        item.getDataTime(),
                        item.getKhaiValue(), api.getGradeDesc(item.getKhaiGrade()),
                        item.getPm10Value(), api.getGradeDesc(item.getPm10Grade()),
                        item.getPm25Value(), api.getGradeDesc(item.getPm25Grade()),
                        item.getO3Value(), api.getGradeDesc(item.getO3Grade()),
                        item.getNo2Value(), api.getGradeDesc(item.getNo2Grade()),
                        item.getCoValue(), api.getGradeDesc(item.getCoGrade()),
                        item.getSo2Value(), api.getGradeDesc(item.getSo2Grade())));
            } else {
                vo.setRequestResult(0);
                vo.setValue(api.getErrorMsg());
            }
            // The repository object keeps the last result for in-process reads, while the status
            // row is a separate object that is queued for the database.
            sttsList.add(new AtmpPltnSttsVo(vo.getATMP_STTN_NMBR(), vo.getRequestResult(), vo.getRequestTime(), vo.getValue()));
        }

        // All stations go into one job, even when no station is loaded and the list is empty. The
        // flag that UnitSystService fills from isHistoryProcess is false here.
        dbmsJobProcess.add(new DbmsJobData(DbmsJobType.DATA_TYPE_ATMP, false, sttsList, sttsList.size()));
    }
}
