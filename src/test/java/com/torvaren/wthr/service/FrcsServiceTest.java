/*
 * Runs FrcsService.doJob and checks the zone rows in TB_VILG_FRCS_ZONE_STTS or the repository. The
 * cases are: results per zone, a grid with no data, an unregistered key, the choice of the nearest
 * forecast hour, and an HTTP 500 with no body.
 */
package com.torvaren.wthr.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;
import com.torvaren.wthr.config.FrcsConfig;
import com.torvaren.wthr.repository.AppRepository;
import com.torvaren.wthr.vo.FrcsZoneVo;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class FrcsServiceTest extends JobTestSupport {

    @Autowired
    FrcsService frcsService;
    @Autowired
    FrcsConfig frcsConfig;

    @Test
    void doJobWritesEachZonesForecast() throws Exception {
        Map<String, Map<String, Object>> rows = runJob();

        assertThat(rows.get("1111051500").get("RQST_RSLT")).isEqualTo(1);
        // The twelve digits are the chosen hour as yyyyMMddHHmm. The sky, precipitation type,
        // amount and snow descriptions follow.
        assertThat((String) rows.get("1111051500").get("FRCS_VALUE"))
                .matches("\\d{12} 하늘 (맑음|구름 많음|흐림), 강수형태 (없음|비|눈), 강수량 .+, 적설 .+");
        assertThat(rows.get("2611053000").get("RQST_RSLT")).isEqualTo(1);
        // The stand-in does not know this zone's grid.
        assertThat(rows.get("5013025300").get("RQST_RSLT")).isEqualTo(0);
        // The stub answers resultCode "03", which appears as 3 in the code, message and
        // description form.
        assertThat(rows.get("5013025300").get("FRCS_VALUE")).isEqualTo("3: NODATA_ERROR, 데이터없음 에러");
    }

    @Test
    void wrongKeyFailsEveryZoneWithTheKeyError() throws Exception {
        withSetting(frcsConfig::getApiKey, frcsConfig::setApiKey, "not-registered", () ->
            assertThat(runJob().values()).allSatisfy(row -> {
                assertThat(row.get("RQST_RSLT")).isEqualTo(0);
                // The key error reads the same for both services.
                assertThat(row.get("FRCS_VALUE")).isEqualTo(AtmpServiceTest.KEY_ERROR);
            }));
    }

    @Test
    void theForecastHourNearestToNowIsTaken() throws Exception {
        // Adding 30 minutes before truncating rounds to the nearest hour. At 10:20 this gives
        // 10:00, and at 10:40 it gives 11:00, so it is the hour getNearestDesc should choose.
        LocalDateTime nearest = LocalDateTime.now().plusMinutes(30).truncatedTo(ChronoUnit.HOURS);
        StringBuilder items = new StringBuilder();
        // Two hours before, two hours after, then the nearest hour last.
        for (Object[] hour : new Object[][] { { -2, "1", "0", "0" }, { 2, "3", "0", "0" }, { 0, "4", "1", "2.5" } }) {
            LocalDateTime at = nearest.plusHours((Integer) hour[0]);
            // Each row holds the hour offset, SKY, PTY and PCP, and SNO is always 0. Only the
            // nearest hour carries SKY 4, PTY 1 and PCP 2.5, so the expected text shows which hour
            // was used.
            String[] values = { (String) hour[1], (String) hour[2], (String) hour[3], "0" };
            String[] categories = { "SKY", "PTY", "PCP", "SNO" };
            for (int i = 0; i < categories.length; i++) {
                items.append(items.length() == 0 ? "" : ",").append(String.format(
                        "{\"category\":\"%s\",\"fcstDate\":\"%s\",\"fcstTime\":\"%s\",\"fcstValue\":\"%s\",\"nx\":60,\"ny\":127}",
                        categories[i], at.format(DateTimeFormatter.BASIC_ISO_DATE), at.format(DateTimeFormatter.ofPattern("HHmm")), values[i]));
            }
        }
        // totalCount 12 is three hours times four categories.
        HttpServer server = serve(200, "{\"response\":{\"header\":{\"resultCode\":\"00\",\"resultMsg\":\"NORMAL_SERVICE\"},"
                + "\"body\":{\"dataType\":\"JSON\",\"items\":{\"item\":[" + items + "]},\"pageNo\":1,\"numOfRows\":1000,\"totalCount\":12}}}");
        // Every zone gets this same answer, and the result is read from the repository, so the
        // queue is not awaited.
        withApiAt(server, frcsConfig::getApiUrl, frcsConfig::setApiUrl, frcsService::doJob);
        // This zone fails against the configured Open API, so a result of 1 shows that the test's
        // own server answered.
        FrcsZoneVo zone = AppRepository.getInstance().getFrcsZoneMap().get("5013025300");
        assertThat(zone.getRequestResult()).isEqualTo(1);
        // PCP 2.5 is expected as the 1.0~29.0mm range, and SNO 0 as no snow.
        assertThat(zone.getValue()).isEqualTo(nearest.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
                + " 하늘 흐림, 강수형태 비, 강수량 1.0~29.0mm, 적설 적설없음");
    }

    @Test
    void errorStatusWithNoBodyFailsEveryZone() throws Exception {
        // A body length of -1 means no body, so every zone records the receive error.
        withApiAt(serve(500, null), frcsConfig::getApiUrl, frcsConfig::setApiUrl, () ->
            assertThat(runJob().values()).allSatisfy(row -> assertThat(row.get("FRCS_VALUE")).isEqualTo("데이터 수신 오류.")));
    }

    private Map<String, Map<String, Object>> runJob() throws Exception {
        return runJob(frcsService::doJob, "TB_VILG_FRCS_ZONE_STTS", "VILG_FRCS_ZONE_CD", "FRCS_VALUE", key -> AppRepository.getInstance().getFrcsZoneMap().get(key).getValue());
    }
}
