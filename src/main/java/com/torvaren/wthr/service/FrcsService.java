/*
 * Collects the short-term forecast for every zone in AppRepository's zone map and queues the
 * results for the database. scheduleJob gates doJob by the start flag and an inclusive hour range.
 * doJob requests each zone's grid point (nx, ny) and reduces a successful answer with
 * getNearestDesc to the forecast hour closest to now. It then stores the outcome and request time
 * on the zone's FrcsZoneVo and enqueues one FrcsZoneSttsVo per zone as a single job.
 */
package com.torvaren.wthr.service;

import com.torvaren.app.utils.TimeUtils;
import com.torvaren.wthr.config.FrcsConfig;
import com.torvaren.wthr.config.ServerConfig;
import com.torvaren.wthr.openApi.vilageFcstInfoService.VilageFcstData;
import com.torvaren.wthr.openApi.vilageFcstInfoService.entity.VilageItem;
import com.torvaren.wthr.process.DbmsJobData;
import com.torvaren.wthr.process.DbmsJobProcess;
import com.torvaren.wthr.process.DbmsJobType;
import com.torvaren.wthr.repository.AppRepository;
import com.torvaren.wthr.vo.FrcsZoneSttsVo;
import com.torvaren.wthr.vo.FrcsZoneVo;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 동네예보(단기예보) 수집 서비스.
 */
@Service
@RequiredArgsConstructor
public class FrcsService {

    /**
     * Parses fcstDate (yyyyMMdd) followed by fcstTime (HHmm), 12 digits in all; a time of "1400"
     * gives 14:00 of that day.
     */
    private static final DateTimeFormatter FCST_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    private final FrcsConfig frcsConfig;
    private final ServerConfig serverConfig;
    private final DbmsJobProcess dbmsJobProcess;

    /**
     * 기동 시 수집이 끝난 뒤(startSchedule), startHour ~ endHour 사이에만 수집한다.
     */
    @Scheduled(cron = "${application.frcs.crontab}")
    public void scheduleJob() {
        // This is the same inclusive window as in AtmpService, so a start above the end matches no
        // hour.
        int hour = LocalTime.now().getHour();
        if (serverConfig.isStartSchedule() && hour >= frcsConfig.getStartHour() && hour <= frcsConfig.getEndHour()) {
            doJob();
        }
    }

    /**
     * 예보구역별 단기예보를 요청하고 현재 시각에 가장 가까운 예보를 상태로 저장한다.
     */
    public void doJob() {
        if (!frcsConfig.isEnabled()) {
            return;
        }

        List<FrcsZoneSttsVo> sttsList = new ArrayList<>();
        for (FrcsZoneVo vo : AppRepository.getInstance().getFrcsZoneMap().values()) {
            // A fresh object is made per zone, because the result and the error message are read
            // from it after the call.
            VilageFcstData api = new VilageFcstData();

            // The request time is set before the call, so a failed request also updates it.
            vo.setRequestTime(TimeUtils.getCurrentTimeString());
            if (api.getVilageFcst(frcsConfig.getApiKey(), vo.getNx(), vo.getNy())) {
                vo.setRequestResult(1);
                vo.setValue(getNearestDesc(api));
            } else {
                vo.setRequestResult(0);
                vo.setValue(api.getErrorMsg());
            }
            sttsList.add(new FrcsZoneSttsVo(vo.getVILG_FRCS_ZONE_CD(), vo.getRequestResult(), vo.getRequestTime(), vo.getValue()));
        }

        // All zones are sent as one job with the list's size as its count, and the history flag is
        // false.
        dbmsJobProcess.add(new DbmsJobData(DbmsJobType.DATA_TYPE_FRCS, false, sttsList, sttsList.size()));
    }

    /**
     * 현재 시각에 가장 가까운 예보시각의 하늘상태, 강수형태, 강수량, 적설.
     */
    private String getNearestDesc(VilageFcstData api) {
        LocalDateTime now = LocalDateTime.now();
        String nearest = null;
        long nearestGap = Long.MAX_VALUE;
        // Takes the hour with the smallest absolute gap in minutes. With now at 10:20, items at
        // 8:00, 12:00 and 10:00 give gaps of 140, 100 and 20, so 10:00 wins wherever it sits in
        // the list. Only a strictly smaller gap replaces the current choice, so on a tie, such as
        // 10:30 between 10:00 and 11:00, the item met first is kept.
        for (VilageItem item : api.getItems()) {
            String fcst = item.getFcstDate() + item.getFcstTime();
            long gap = Math.abs(Duration.between(now, LocalDateTime.parse(fcst, FCST_FORMAT)).toMinutes());
            if (gap < nearestGap) {
                nearestGap = gap;
                nearest = fcst;
            }
        }

        // A second pass gathers every category of the chosen hour. A repeated category keeps its
        // last value, and a category missing at that hour passes null to its describer. With no
        // items, nearest stays null, no item matches, and every describer receives null.
        Map<String, String> values = new HashMap<>();
        for (VilageItem item : api.getItems()) {
            if ((item.getFcstDate() + item.getFcstTime()).equals(nearest)) {
                values.put(item.getCategory(), item.getFcstValue());
            }
        }

        return String.format("%s 하늘 %s, 강수형태 %s, 강수량 %s, 적설 %s", nearest,
                api.getSkyDesc2(values.get("SKY")), api.getPtyDesc(values.get("PTY")),
                api.getRn1PcpDesc(values.get("PCP")), api.getSnoDesc(values.get("SNO")));
    }
}
