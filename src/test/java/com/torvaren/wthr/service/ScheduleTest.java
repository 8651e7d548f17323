/*
 * Checks how both scheduleJob methods are gated. Nothing runs before ServerConfig's start flag is
 * set, and nothing runs when the configured hours exclude the current hour. Both jobs run when the
 * window is exactly this hour. The settings are changed on the shared config beans, and only the
 * hours are put back, to 0 to 23.
 */
package com.torvaren.wthr.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.torvaren.wthr.config.AtmpConfig;
import com.torvaren.wthr.config.FrcsConfig;
import com.torvaren.wthr.config.ServerConfig;
import com.torvaren.wthr.repository.AppRepository;
import com.torvaren.wthr.vo.AtmpPltnVo;
import com.torvaren.wthr.vo.FrcsZoneVo;

import java.time.LocalTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ScheduleTest extends JobTestSupport {

    @Autowired
    AtmpService atmpService;
    @Autowired
    FrcsService frcsService;
    @Autowired
    AtmpConfig atmpConfig;
    @Autowired
    FrcsConfig frcsConfig;
    @Autowired
    ServerConfig serverConfig;

    @Test
    void scheduledJobsRunOnlyAfterStartAndWithinTheirHours() {
        int hour = LocalTime.now().getHour();
        try {
            serverConfig.setStartSchedule(false);
            assertThat(ranOnSchedule()).containsExactly(false, false);

            serverConfig.setStartSchedule(true);
            // (hour + 1) % 24 is the next hour, with 23 wrapping to 0, so a window of that hour
            // alone never contains the current hour.
            setHours((hour + 1) % 24, (hour + 1) % 24);
            assertThat(ranOnSchedule()).containsExactly(false, false);

            setHours(hour, hour);
            // true, true also needs both jobs to be enabled in the test settings, because doJob
            // returns before it sets the request time when a job is disabled.
            assertThat(ranOnSchedule()).containsExactly(true, true);
        } finally {
            // The start flag is left true.
            setHours(0, 23);
        }
    }

    private void setHours(int start, int end) {
        atmpConfig.setStartHour(start);
        atmpConfig.setEndHour(end);
        frcsConfig.setStartHour(start);
        frcsConfig.setEndHour(end);
    }

    /** Whether each scheduled job ran, seen by the request time it sets on a station and a zone. */
    private List<Boolean> ranOnSchedule() {
        AtmpPltnVo station = AppRepository.getInstance().getAtmpPltnMap().get("111123");
        FrcsZoneVo zone = AppRepository.getInstance().getFrcsZoneMap().get("1111051500");
        // This marker is overwritten with the current time whenever doJob gets past its enabled
        // check, whether the request succeeds or not.
        station.setRequestTime("not-run");
        zone.setRequestTime("not-run");
        atmpService.scheduleJob();
        frcsService.scheduleJob();
        return List.of(!"not-run".equals(station.getRequestTime()), !"not-run".equals(zone.getRequestTime()));
    }
}
