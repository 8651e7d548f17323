/*
 * Runs AtmpService.doJob against the Open API in the test settings and against small HTTP servers
 * made by single tests. It then checks the rows of TB_ATMP_PLTN_STTS or the repository value. The
 * cases are: normal results per station, a station without data, an unregistered key, a reading at
 * 24:00, and an HTTP 500 with no body.
 */
package com.torvaren.wthr.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;
import com.torvaren.wthr.config.AtmpConfig;
import com.torvaren.wthr.repository.AppRepository;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AtmpServiceTest extends JobTestSupport {

    /**
     * The error text is the code, the result message, then a description. FrcsServiceTest expects
     * the same text for the same key error.
     */
    static final String KEY_ERROR = "30: SERVICE_KEY_IS_NOT_REGISTERED_ERROR, 등록되지 않은 서비스키";

    @Autowired
    AtmpService atmpService;
    @Autowired
    AtmpConfig atmpConfig;

    @Test
    void doJobWritesEachStationsNewestMeasurement() throws Exception {
        Map<String, Map<String, Object>> rows = runJob();

        assertThat(rows.get("111123").get("RQST_RSLT")).isEqualTo(1);
        // The value starts with ten digits and then 0000, which is the measurement hour as
        // yyyyMMddHH with zero minutes and seconds. The integrated index and its grade word
        // follow.
        assertThat((String) rows.get("111123").get("ATMP_VALUE")).matches("\\d{10}0000 통합대기 \\d+\\((좋음|보통|나쁨|매우나쁨)\\), PM10 .*");
        assertThat(rows.get("111121").get("RQST_RSLT")).isEqualTo(1);
        // The stand-in has no data for this station.
        assertThat(rows.get("111131").get("RQST_RSLT")).isEqualTo(0);
        // This exact text is what the job stores when the answer holds no item for the station.
        assertThat(rows.get("111131").get("ATMP_VALUE")).isEqualTo("Response Item Data is empty.");
    }

    @Test
    void wrongKeyFailsEveryStationWithTheKeyError() throws Exception {
        // withSetting puts the working key back in a finally block, so later tests are not
        // affected even when an assertion fails.
        withSetting(atmpConfig::getApiKey, atmpConfig::setApiKey, "not-registered", () ->
            assertThat(runJob().values()).allSatisfy(row -> {
                assertThat(row.get("RQST_RSLT")).isEqualTo(0);
                assertThat(row.get("ATMP_VALUE")).isEqualTo(KEY_ERROR);
            }));
    }

    @Test
    void midnightWrittenAs24IsTheNewestMeasurement() throws Exception {
        // This body answers every station. The items are out of order, and a 24:00 reading counts
        // as 00:00 of the next day, which makes it the newest of the three.
        HttpServer server = serve(200, "{\"response\":{\"header\":{\"resultCode\":\"00\",\"resultMsg\":\"NORMAL_SERVICE\"},"
                + "\"body\":{\"items\":["
                + "{\"dataTime\":\"2026-12-31 23:00\",\"pm10Value\":\"23\",\"pm10Grade\":\"1\"},"
                + "{\"dataTime\":\"2026-12-31 24:00\",\"pm10Value\":\"124\",\"pm10Grade\":\"3\"},"
                + "{\"dataTime\":\"2026-12-31 22:00\",\"pm10Value\":\"22\",\"pm10Grade\":\"1\"}],"
                + "\"totalCount\":3,\"pageNo\":1,\"numOfRows\":100}}}");
        withApiAt(server, atmpConfig::getApiUrl, atmpConfig::setApiUrl, () -> {
            atmpService.doJob();
            // This reads the repository right after doJob, which sets the value synchronously, so
            // no wait on the queue is needed.
            assertThat(AppRepository.getInstance().getAtmpPltnMap().get("111123").getValue())
                    .startsWith("20270101000000 ").contains("PM10 124(나쁨)");
        });
    }

    @Test
    void errorStatusWithNoBodyFailsEveryStation() throws Exception {
        // A length of -1 in serve sends status 500 with no body, and every station gets the
        // receive error text.
        withApiAt(serve(500, null), atmpConfig::getApiUrl, atmpConfig::setApiUrl, () ->
            assertThat(runJob().values()).allSatisfy(row -> assertThat(row.get("ATMP_VALUE")).isEqualTo("데이터 수신 오류.")));
    }

    private Map<String, Map<String, Object>> runJob() throws Exception {
        // Waits for three rows keyed by ATMP_STTN_NMBR, each equal to the value the job left on
        // that station.
        return runJob(atmpService::doJob, "TB_ATMP_PLTN_STTS", "ATMP_STTN_NMBR", "ATMP_VALUE", key -> AppRepository.getInstance().getAtmpPltnMap().get(key).getValue());
    }
}
