/*
 * Holds the helpers shared by the air-pollution API clients. lookUpApi sends an HTTP GET and
 * returns the response body as one string. getGradeDesc and getErrorMessage turn the service's
 * codes into Korean text. The subclass in this package builds the request URL, passes it to
 * lookUpApi, treats an empty result as a failed call, and uses getErrorMessage to describe a
 * non-success result code from the response header.
 */
package com.torvaren.wthr.openApi.arpltnInforInqireService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArpltnInforInqire {
    private static final Logger log = LoggerFactory.getLogger(ArpltnInforInqire.class);
    public ArpltnInforInqire() { }

    /**
     * Returns the whole response body with line breaks dropped. It returns "" on a malformed URL
     * or an I/O failure, and for an error status with no body, so callers must treat an empty
     * result as failure.
     */
    public String lookUpApi(StringBuilder urlBuilder) {
        String result = "";
        
        try {
            URL url = new URL(urlBuilder.toString());

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase is bounded, at 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-type", "application/json");
            
            // The first getResponseCode() call sends the request and reads the status line. The
            // later calls in the status check reuse that status instead of sending the request
            // again.
            log.info("ArpltnInforInqire.lookUpApi: Response code, {}.", conn.getResponseCode());
            
            BufferedReader rd;
            // Statuses 200 to 300 are read from the input stream and all others from the error
            // stream, so the server's error body still reaches the caller. An error status with no
            // body reads as "".
            if (conn.getResponseCode() >= 200 && conn.getResponseCode() <= 300) {
                rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            } else {
                rd = new BufferedReader(new InputStreamReader(Objects.requireNonNullElse(conn.getErrorStream(), InputStream.nullInputStream()), StandardCharsets.UTF_8));
            }
            
            StringBuilder sb = new StringBuilder();
            String line;
            
            // readLine strips line terminators, so a multi-line body is joined with no separator,
            // e.g. "{", "\"a\":1", "}" on three lines becomes "{\"a\":1}".
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            
            rd.close();
            conn.disconnect();
            
            result = sb.toString();
        } catch (MalformedURLException e) {
            log.error("ArpltnInforInqire.lookUpApi: MalformedURLException Error: {}", e.getMessage());
        } catch (IOException e) {
            log.error("ArpltnInforInqire.lookUpApi: IOException Error: {}", e.getMessage());
        }
        
        return result;
    }

    /**
     * Trims the grade and maps "1" to "4" to their labels, so " 2 " gives 보통. A null, empty or any
     * other value, such as "5", gives "-".
     */
    public String getGradeDesc(String grade) {
        if (grade == null) return "-";

        String value = grade.trim();

        if ("1".equals(value)) return "좋음";
        if ("2".equals(value)) return "보통";
        if ("3".equals(value)) return "나쁨";
        if ("4".equals(value)) return "매우나쁨";

        return "-";
    }

    /**
     * Turns a result code into "code: NAME, description". Because the code is parsed to an int,
     * leading zeros drop, so "03" gives "3: NODATA_ERROR, 데이터없음 에러" and "00" gives the
     * NORMAL_SERVICE text. Numeric codes not listed, such as 99, give "99: 알수없는 오류코드".
     */
    public String getErrorMessage(String errorCode) {
        int error;
        // This default is what non-numeric input returns. Integer.parseInt does not trim, so
        // "abc", " 3" and null all give the input followed by ": 알수없는 오류코드".
        String errorMessage = errorCode + ": 알수없는 오류코드";
        
        try {
            error = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            return errorMessage;
        }
     
        switch (error) {
            case 0:
                errorMessage = error + ": NORMAL_SERVICE, 정상";
                break;
            case 1:
                errorMessage = error + ": APPLICATION_ERROR, 어플리케이션 에러";
                break;
            case 2:
                errorMessage = error + ": DB_ERROR, 데이터베이스 에러";
                break;
            case 3:
                errorMessage = error + ": NODATA_ERROR, 데이터없음 에러";
                break;
            case 4:
                errorMessage = error + ": HTTP_ERROR, HTTP 에러";
                break;
            case 5:
                errorMessage = error + ": SERVICETIME_OUT, 서비스 연결실패 에러";
                break;
            case 10:
                errorMessage = error + ": INVALID_REQUEST_PARAMETER_ERROR, 잘못된 요청 파라메터 에러";
                break;
            case 11:
                errorMessage = error + ": NO_MANDATORY_REQUEST_PARAMETERS_ERROR, 필수요청 파라메터가 없음";
                break;
            case 12:
                errorMessage = error + ": NO_OPENAPI_SERVICE_ERROR, 해당 오픈 API 서비스가 없거나 폐기됨";
                break;
            case 20:
                errorMessage = error + ": SERVICE_ACCESS_DENIED_ERROR, 서비스 접근거부";
                break;
            case 22:
                errorMessage = error + ": LIMITED_NUMBER_OF_SERVICE_REQUESTS_EXCEEDS_ERROR, 서비스 요청제한횟수 초과에러";
                break;
            case 30:
                errorMessage = error + ": SERVICE_KEY_IS_NOT_REGISTERED_ERROR, 등록되지 않은 서비스키";
                break;
            case 31:
                errorMessage = error + ": DEADLINE_HAS_EXPIRED_ERROR, 기한만료된 서비스키";
                break;
            case 32:
                errorMessage = error + ": UNREGISTERED_IP_ERROR, 등록되지 않은 IP";
                break;
            case 34:
                errorMessage = error + ": UNREGISTERED_REPORT, 보고서가 등록 되지 않음";
                break;
            default:
                errorMessage = error + ": 알수없는 오류코드";
                break;
        }
     
        return errorMessage;
    }
}
