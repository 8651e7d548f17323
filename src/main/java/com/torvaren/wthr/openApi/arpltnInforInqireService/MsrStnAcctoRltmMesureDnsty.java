/*
 * Queries the station real-time measurement API for one station name, maps the JSON reply onto
 * AtmpRoot, normalises every returned item and keeps the one with the latest measurement time.
 * getMsrStnAcctoRltmMesureDnsty returns true only when the body is non-empty, the header result
 * code is "00" and at least one item arrives. Each false return sets errorCode to -99 and errorMsg
 * to a reason. item is reset to null at the start of each call, so after any false return it stays
 * null. The getters report the outcome of the most recent call.
 */
package com.torvaren.wthr.openApi.arpltnInforInqireService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torvaren.app.AppUtils;
import com.torvaren.wthr.config.AtmpConfig;
import com.torvaren.wthr.openApi.arpltnInforInqireService.entity.AtmpItem;
import com.torvaren.wthr.openApi.arpltnInforInqireService.entity.AtmpRoot;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches the real-time air pollution measurement of a station
 * and keeps the most recent item.
 */
public class MsrStnAcctoRltmMesureDnsty extends ArpltnInforInqire {
    private static final Logger log = LoggerFactory.getLogger(MsrStnAcctoRltmMesureDnsty.class);
    private int errorCode;
    private String errorMsg;
    private AtmpItem item = null;
    
    public MsrStnAcctoRltmMesureDnsty() { super(); }
    
    /**
     * The service key is appended as given, without encoding, so it must already be in URL-encoded
     * form. The station name and version are encoded here.
     */
    public boolean getMsrStnAcctoRltmMesureDnsty(
                                String apiServiceKey,
                                String sttnName,
                                String apiVersion) {
        item = null;

        String apiUrl = AppUtils.getBean(AtmpConfig.class).getApiUrl();
        String returnType = "json";
        
        
        StringBuilder urlBuilder = new StringBuilder(apiUrl); /* URL */
        try {
            urlBuilder.append("?" + URLEncoder.encode("serviceKey","UTF-8") + "=" + apiServiceKey); /*Service Key*/
            urlBuilder.append("&" + URLEncoder.encode("returnType","UTF-8") + "=" + URLEncoder.encode(returnType, "UTF-8")); /* 결과형식 */
            // Only page 1, with up to 100 rows of DAILY data, is requested, so the latest item is
            // chosen from among those rows alone.
            urlBuilder.append("&" + URLEncoder.encode("numOfRows","UTF-8") + "=" + URLEncoder.encode("100", "UTF-8")); /* 한 페이지 결과 수 */
            urlBuilder.append("&" + URLEncoder.encode("pageNo","UTF-8") + "=" + URLEncoder.encode("1", "UTF-8")); /* 페이지번호 */
            urlBuilder.append("&" + URLEncoder.encode("stationName","UTF-8") + "=" + URLEncoder.encode(sttnName, "UTF-8")); /* 측정소 이름 */
            urlBuilder.append("&" + URLEncoder.encode("dataTerm","UTF-8") + "=" + URLEncoder.encode("DAILY", "UTF-8")); /* 요청 데이터 기간 */
            urlBuilder.append("&" + URLEncoder.encode("ver","UTF-8") + "=" + URLEncoder.encode(apiVersion, "UTF-8")); /* 버전 */
        } catch (UnsupportedEncodingException e) {
            errorCode = -99;
            errorMsg = "UnsupportedEncodingException.";
            log.error("MsrStnAcctoRltmMesureDnsty.getMsrStnAcctoRltmMesureDnsty: {}, UnsupportedEncodingException {}", sttnName, e.getMessage());
            return false;
        }
                
        log.info("{}", apiUrl);
        
        String result = lookUpApi(urlBuilder);

        // lookUpApi returns "" for a bad URL, an I/O failure or an error status with no body, and
        // all of them are reported here as a receive error.
        if (result.isEmpty()) {
            errorCode = -99;
            errorMsg = "데이터 수신 오류.";
            log.error("MsrStnAcctoRltmMesureDnsty.getMsrStnAcctoRltmMesureDnsty: Http Get Error, {}, {}", sttnName, errorMsg);
            return false;
        }
        
        ObjectMapper mapper = new ObjectMapper();
        
        try {            
            AtmpRoot response = mapper.readValue(result, AtmpRoot.class);

            // The result code is compared as the string "00". Any other code is passed to
            // getErrorMessage, so "03" is reported as "3: NODATA_ERROR, 데이터없음 에러".
            if (!"00".equals(response.getResponse().getHeader().getResultCode())) {
                errorCode = -99;
                errorMsg = getErrorMessage(response.getResponse().getHeader().getResultCode());
                log.error("MsrStnAcctoRltmMesureDnsty.getMsrStnAcctoRltmMesureDnsty: Recv Data Include ErrorCode, {}, {}, {}", sttnName, response.getResponse().getHeader().getResultCode(), errorMsg);
                return false;
            } else {
                if (response.getResponse().getBody().getItems() == null || 
                    response.getResponse().getBody().getItems().isEmpty()) {
                    errorCode = -99;
                    errorMsg = "Response Item Data is empty.";
                    log.error("MsrStnAcctoRltmMesureDnsty.getMsrStnAcctoRltmMesureDnsty: Recv Data Item Empty, {}, {}", sttnName, errorMsg);
                    return false;
                }
            }

            // Success is recorded before the items are normalised. A later step that throws an
            // unchecked exception therefore leaves errorCode at 0 while item is still null.
            errorCode = 0;
            errorMsg = "Success.";
            for (int ii = 0; ii < response.getResponse().getBody().getItems().size(); ii++) {
                AtmpItem obj = response.getResponse().getBody().getItems().get(ii);

                // Only these listed fields have null replaced by "". Other fields keep whatever
                // the JSON mapping produced.
                if (obj.getPm10Value24() == null) obj.setPm10Value24("");
                if (obj.getPm25Value() == null) obj.setPm25Value("");
                if (obj.getPm25Value24() == null) obj.setPm25Value24("");
                if (obj.getPm25Grade() == null) obj.setPm25Grade("");

                if (obj.getPm10Grade1h() == null) obj.setPm10Grade1h("");
                if (obj.getPm25Grade1h() == null) obj.setPm25Grade1h("");
                if (obj.getSo2Flag() == null) obj.setSo2Flag("");
                if (obj.getCoFlag() == null) obj.setCoFlag("");
                if (obj.getO3Flag() == null) obj.setO3Flag("");
                if (obj.getNo2Flag() == null) obj.setNo2Flag("");
                if (obj.getPm10Flag() == null) obj.setPm10Flag("");
                if (obj.getPm25Flag() == null) obj.setPm25Flag("");

                //  dateTime format : "yyyy-MM-dd HH:mm"
                // to "yyyyMMddHHmm"                
                String msrmDt = obj.getDataTime().trim();
                msrmDt = msrmDt.replaceAll("-", "");
                msrmDt = msrmDt.replaceAll(":", "");
                msrmDt = msrmDt.replaceAll(" ", "");
                // Appending "00" seconds turns "yyyy-MM-dd HH:mm" into the 14-digit yyyyMMddHHmmss
                // form, e.g. "yyyy-MM-dd 13:00" becomes "yyyyMMdd130000", which the scan below
                // compares as a long.
                msrmDt = msrmDt + "00";
                obj.setDataTime(msrmDt);   // yyyyMMddHHmmss


                // Characters 8 and 9 of the 14-digit string are the hour.
                String HH = msrmDt.substring(8, 10);
                // hour 24 becomes 00 of the next day
                if (HH.equals("24")) {
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // Hour 24 is not a valid clock hour, so 23:00 of the same day is parsed and
                    // one hour is added. Calendar carries the overflow into the day, month and
                    // year, giving 000000 of the next day. If parsing fails, the item is skipped
                    // with its hour-24 value kept.
                    String sDateTime = msrmDt.substring(0, 8) + "230000";
                    Date date = null;
                    try {   
                        date = sdformat.parse(sDateTime);
                    } catch (ParseException e) {
                        log.error("MsrStnAcctoRltmMesureDnsty.getMsrStnAcctoRltmMesureDnsty: {}, ParseException exception.", sttnName);
                        continue;
                    }
    
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.HOUR, 1);
                    msrmDt = new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime());
                }

                obj.setDataTime(msrmDt);                
            }

            /* search the most lastest data item */
            int lastIdx = 0;
            // Scans linearly for the largest timestamp. The comparison is strict, so on equal
            // times the earliest index wins. The earlier empty check guarantees index 0 exists.
            item = response.getResponse().getBody().getItems().get(lastIdx);
            long lastDateTime = Long.parseLong(item.getDataTime());

            for (int ii = 1; ii < response.getResponse().getBody().getItems().size(); ii++) {
                AtmpItem obj = response.getResponse().getBody().getItems().get(ii);
                // A dataTime that is not all digits makes Long.parseLong throw
                // NumberFormatException, which is not caught in this method.
                long currDateTime = Long.parseLong(obj.getDataTime());

                if (currDateTime > lastDateTime) {
                    lastIdx = ii;
                    lastDateTime = currDateTime;
                }
            }

            item = response.getResponse().getBody().getItems().get(lastIdx);
            // Correction is applied only to the chosen item; the other items are left as
            // normalised above.
            item.correctValue();
            
            return true;
        } catch (JsonProcessingException e) {
            errorCode = -99;
            errorMsg = "JsonProcessingException.";
            log.error("MsrStnAcctoRltmMesureDnsty.getMsrStnAcctoRltmMesureDnsty: {}, JsonProcessingException, {}", sttnName, e.getMessage());
            return false;
        }
    }

    /**
     * 0 after a successful call and -99 after a failed one. Before the first call it is 0 and
     * errorMsg is null.
     */
    public int getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }

    public AtmpItem getItem() { return item; }
}
