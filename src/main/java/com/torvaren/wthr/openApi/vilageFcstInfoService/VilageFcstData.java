/*
 * Requests the short-term village forecast for one grid point from the configured open API and
 * keeps the outcome in instance state. getVilageFcst builds a GET query from the inherited base
 * date and time, which the parent constructor fixes when the object is created. It sends the query
 * through the inherited lookUpApi, parses the JSON body with Jackson, then checks the header
 * result code and the item list. Every return path sets errorMsg, so callers read getErrorMsg and
 * getItems after the call returns.
 */
package com.torvaren.wthr.openApi.vilageFcstInfoService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torvaren.app.AppUtils;
import com.torvaren.wthr.config.FrcsConfig;
import com.torvaren.wthr.openApi.vilageFcstInfoService.entity.VilageItem;
import com.torvaren.wthr.openApi.vilageFcstInfoService.entity.VilageRoot;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VilageFcstInfo 동네예보정보 조회
 * <pre>
 * <b>
 * http://apis.data.go.kr/1360000/VilageFcstInfoService/getVilageFcst?serviceKey=인증키
 * &pageNo=1&numOfRows=100&dataType=XML&base_date=20210222&base_time=0500&nx=55&ny=127
 *
 * http://apis.data.go.kr/1360000/VilageFcstInfoService/getVilageFcst?serviceKey=서비스키(URL Encode)
 * &numOfRows=10&pageNo=1&base_date=20200610&base_time=0500&nx=55&ny=127
 * </b>
 * </pre>
 */
public class VilageFcstData extends VilageFcstInfo {
    private static final Logger log = LoggerFactory.getLogger(VilageFcstData.class);
    /**
     * Null until the first getVilageFcst call; afterwards it holds "Success." or the reason the
     * latest call failed.
     */
    private String errorMsg;
    /**
     * Item list from the latest successful response.
     */
    private List<VilageItem> items = null;

    /**
     * 발표일자, 발표시각(base_date, base_time) 기준 nx, ny 예보지점의 단기예보를 조회한다.
     * 결과코드 "00" 이고 item 이 있을 때만 true, 실패시 errorMsg 에 사유를 남긴다.
     */
    public boolean getVilageFcst(String apiServiceKey, int nx, int ny) {
        // Cleared first so that a failed call never leaves items from an earlier call beside a new
        // error message.
        items = null;

        String apiUrl = AppUtils.getBean(FrcsConfig.class).getApiUrl();

        StringBuilder urlBuilder = new StringBuilder(apiUrl); /* URL */
        try {
            // 서비스키는 URL Encode 된 값을 그대로 사용
            urlBuilder.append("?" + URLEncoder.encode("serviceKey","UTF-8") + "=" + apiServiceKey); /*Service Key*/
            urlBuilder.append("&" + URLEncoder.encode("pageNo","UTF-8") + "=" + URLEncoder.encode("1", "UTF-8")); /* 페이지번호 */
            // Only page 1 is requested with up to 1000 rows, so any items beyond that count are
            // not fetched.
            urlBuilder.append("&" + URLEncoder.encode("numOfRows","UTF-8") + "=" + URLEncoder.encode("1000", "UTF-8")); /* 한 페이지 결과 수 */
            urlBuilder.append("&" + URLEncoder.encode("dataType","UTF-8") + "=" + URLEncoder.encode("JSON", "UTF-8")); /* 응답자료형식 */
            // These values were fixed at construction; for example, an object created at 01:30
            // queries the previous day with base_time 2300.
            urlBuilder.append("&" + URLEncoder.encode("base_date","UTF-8") + "=" + URLEncoder.encode(getBaseDate(), "UTF-8")); /* 발표일자 */
            urlBuilder.append("&" + URLEncoder.encode("base_time","UTF-8") + "=" + URLEncoder.encode(getBaseTime(), "UTF-8")); /* 발표시각 */
            urlBuilder.append("&" + URLEncoder.encode("nx","UTF-8") + "=" + nx); /* 예보지점 X 좌표 */
            urlBuilder.append("&" + URLEncoder.encode("ny","UTF-8") + "=" + ny); /* 예보지점 Y 좌표 */
        } catch (UnsupportedEncodingException e) {
            errorMsg = "UnsupportedEncodingException.";
            log.error("VilageFcstData.getVilageFcst: {}/{}, UnsupportedEncodingException {}", nx, ny, e.getMessage());
            return false;
        }

        // Logs only the configured base URL, not the full query that carries the service key.
        log.info("{}", apiUrl);

        // lookUpApi returns an empty string when the connection or read fails, and also when an
        // error response has no body.
        String result = lookUpApi(urlBuilder);

        if (result.isEmpty()) {
            errorMsg = "데이터 수신 오류.";
            log.error("VilageFcstData.getVilageFcst: Http Get Error, {}/{}, {}", nx, ny, errorMsg);
            return false;
        }

        try {
            VilageRoot response = new ObjectMapper().readValue(result, VilageRoot.class);
            String resultCode = response.getResponse().getHeader().getResultCode();

            if (!"00".equals(resultCode)) {
                // Non-success codes become readable text; for example, "22" becomes "22:
                // LIMITED_NUMBER_OF_SERVICE_REQUESTS_EXCEEDS_ERROR, ...".
                errorMsg = getErrorMessage(Integer.parseInt(resultCode));
                log.error("VilageFcstData.getVilageFcst: Recv Data Include ErrorCode, {}/{}, {}, {}", nx, ny, resultCode, errorMsg);
                return false;
            }
            // A missing items wrapper, a missing item list and an empty list all end as the same
            // failure.
            if (response.getResponse().getBody().getItems() == null
                    || response.getResponse().getBody().getItems().getItem() == null
                    || response.getResponse().getBody().getItems().getItem().isEmpty()) {
                errorMsg = "Response Item Data is empty.";
                log.error("VilageFcstData.getVilageFcst: Recv Data Item Empty, {}/{}, {}", nx, ny, errorMsg);
                return false;
            }

            errorMsg = "Success.";
            items = response.getResponse().getBody().getItems().getItem();
            return true;
        } catch (JsonProcessingException e) {
            errorMsg = "JsonProcessingException.";
            log.error("VilageFcstData.getVilageFcst: {}/{}, JsonProcessingException, {}", nx, ny, e.getMessage());
            return false;
        }
    }

    public String getErrorMsg() { return errorMsg; }

    /**
     * Returns null unless the latest getVilageFcst call returned true.
     */
    public List<VilageItem> getItems() { return items; }
}
