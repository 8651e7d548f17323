package com.torvaren.wthr.openApi.vilageFcstInfoService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VilageFcstInfo 활용 default 클래스
 *
 * <pre>
 * <b>
 * 1. 데이터 조회 활용 가이드
 * 	=> 생활기상정보 API 중 초단기실황, 초단기예보, 단기예보 오퍼레이션 은 각각 생산자(서비스기관)의 생산에 따라 현재시각 기준으로
 * 	요청 파라메터인 base_date(발표일자), base_time(발표시각)이 업데이트 됩니다.
 * 	초단기실황(매시간 정시업데이트), 초단기예보(매시 30분 업데이트), 단기예보(매3시간 조회 가능)
 * 2. 주기
 * 	초단기실황 - 매시간 정시(매시 40분 이후 API 활용 가능)
 *  초단기예보 - 매시간 30분(매시 45분 이후 API 활용 가능)
 *  단기예보 - 3시간 마다
 *
 * [활용가이드]
 * - 초단기실황 : 입력된 발표시각(base_time)으로 1시간 간격의 실황 정보 제공
 * - 초단기예보 : 입력된 발표시각(base_time)으로 6시간 간격의 예보 정보를 1시간 간격으로 제공
 *   현재 발표시각을 기준으로 최신 자료를 확인 하고자 하는 경우, api를 활용하는 시점에서
 *   가장 최근의 발표시각이 무엇인지 판단할 수 있는 로직이 추가적으로 필요할 수 있습니다
 * - 단기예보 : 입력된 발표시각(base_time)으로 3일간의 예보 정보를 3시간 간격으로 제공
 *   7일간의 단기예보/중기예보는 JSON 데이터 제공 오퍼레이션인 중기예보조회로 제공합니다.
 * </b>
 * </pre>
 */
public class VilageFcstInfo {

	private static final Logger log = LoggerFactory.getLogger(VilageFcstInfo.class);
	private String baseDate;			// 발표일자
	private String baseTime;			// 발표시각

	/**
	 * Base date and time are fixed when the object is built. Call setQueryDateTime again to
	 * refresh them for a later request.
	 */
	public VilageFcstInfo() {
		setQueryDateTime();
	}

	/**
	 * - 2,5,8,11,14,17,20,23시의 업데이트 기준에 따라 충족되도록 base date, time 조절
	 * - 0시, 1시는 전일 23시 발표분을 조회
	 */
	public void setQueryDateTime() {
		baseDate = getCurrentHour() < 2 ? LocalDateTime.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")) : getCurrentDay();
		baseTime = changeQueryTime(getCurrentHour());
	}

	/**
	 * 발표일자 (yyyyMMdd)
	 * @return String
	 */
	public String getBaseDate() {
		return baseDate;
	}

	/**
	 * 발표시각 (HHmm)
	 * @return String
	 */
	public String getBaseTime() {
		return baseTime;
	}

	/**
	 * 현재 날짜 조회
	 * @return String
	 */
	public String getCurrentDay() {
		LocalDateTime now = LocalDateTime.now();
		DateTimeFormatter formatterDay = DateTimeFormatter.ofPattern("yyyyMMdd");
        return now.format(formatterDay);
	}

	/**
	 * 현재 시각 조회
	 * @return int
	 */
	public int getCurrentHour() {
		LocalDateTime now = LocalDateTime.now();
		DateTimeFormatter formatterHour = DateTimeFormatter.ofPattern("HH");
        return Integer.parseInt(now.format(formatterHour));
	}

	/**
	 * 데이터 조회할 hour 값 맞추는 로직
	 * - 2,5,8,11,14,17,20,23시 업데이트 기준
	 * @param hour
	 * @return
	 */
	public String changeQueryTime(int hour) {
		String queryTime = "";
		// Rounds the hour down to the latest of 2, 5, 8, 11, 14, 17, 20 or 23 o'clock. For
		// example, 16 gives "1400". Hours 23, 0 and 1, and any value outside 0 to 23, all yield
		// "2300".
		switch(hour)
		{
			// Comma-separated case labels need Java 14 or later.
			case 2, 3, 4:        queryTime = "0200";	break;
			case 5, 6, 7:        queryTime = "0500";	break;
			case 8, 9, 10:       queryTime = "0800";	break;
			case 11, 12, 13:     queryTime = "1100";	break;
			case 14, 15, 16:     queryTime = "1400";	break;
			case 17, 18, 19:     queryTime = "1700";	break;
			case 20, 21, 22:     queryTime = "2000";	break;
			default:             queryTime = "2300";	break;
		}
		return queryTime;
	}

	/**
	 * Error Message 제공
	 * @param error
	 * @return String
	 */
	public String getErrorMessage(int error) {
		String errorMessage = "";
		// The result reads "code: NAME, description", so 22 gives "22:
		// LIMITED_NUMBER_OF_SERVICE_REQUESTS_EXCEEDS_ERROR, ...". Codes not listed still return a
		// string that starts with the code.
		switch(error)
		{
			case 0:    errorMessage = error + ": NORMAL_SERVICE, 정상";                                break;
			case 1:    errorMessage = error + ": APPLICATION_ERROR, 어플리케이션 에러";                break;
            case 2:    errorMessage = error + ": DB_ERROR, 데이터베이스 에러";                         break;
            case 3:    errorMessage = error + ": NODATA_ERROR, 데이터없음 에러";                       break;
            case 4:    errorMessage = error + ": HTTP_ERROR, HTTP 에러";                             break;
            case 5:    errorMessage = error + ": SERVICETIME_OUT, 서비스 연결실패 에러";				   break;
            case 10:   errorMessage = error + ": INVALID_REQUEST_PARAMETER_ERROR, 잘못된 요청 파라메터 에러"; break;
            case 11:   errorMessage = error + ": NO_MANDATORY_REQUEST_PARAMETERS_ERROR, 필수요청 파라메터가 없음"; break;
            case 12:   errorMessage = error + ": NO_OPENAPI_SERVICE_ERROR, 해당 오픈 API 서비스가 없거나 폐기됨";  break;
            case 20:   errorMessage = error + ": SERVICE_ACCESS_DENIED_ERROR, 서비스 접근거부";			 break;
            case 21:   errorMessage = error + ": TEMPORARILY_DISABLE_THE_SERVICEKEY_ERROR, 일시적으로 사용할 수 없는 서비스 키"; break;
            case 22:   errorMessage = error + ": LIMITED_NUMBER_OF_SERVICE_REQUESTS_EXCEEDS_ERROR, 서비스 요청제한횟수 초과에러"; break;
            case 30:   errorMessage = error + ": SERVICE_KEY_IS_NOT_REGISTERED_ERROR, 등록되지 않은 서비스키"; break;
            case 31:   errorMessage = error + ": DEADLINE_HAS_EXPIRED_ERROR, 기한만료된 서비스키"; 			 break;
            case 32:   errorMessage = error + ": UNREGISTERED_IP_ERROR, 등록되지 않은 IP"; 					 break;
            case 33:   errorMessage = error + ": UNSIGNED_CALL_ERROR, 서명되지 않은 호출";					 break;
            case 99:   errorMessage = error + ": UNKNOWN_ERROR, 기타에러";									 break;
            default:   errorMessage = error + ": 알수없는 오류코드";
		}
		return errorMessage;
	}

	//*****************************************************************
	// skyDesc 설명
	// - value : 03, 04, null  2-3, 2-4 에서 가져올 개념
	//*****************************************************************
	/**
	 * 2-3, 2-4 에서 skyDesc 값 가져오기
	 * @param value
	 * @return Sky Desc
	 */
	public String getSkyDesc2(String value) {
		// Input is trimmed before matching. Null, and any code other than 1, 3 or 4, gives "-".
		if(value == null) {
			return "-";
		}
		else if("1".equals(value.trim())) {
			return "맑음";
		}
		else if("3".equals(value.trim())) {
			return "구름 많음";
		}
		else if("4".equals(value.trim())) {
			return "흐림";
		}
		else {
			return "-";
		}
	}

	//*****************************************************************
	// skyDesc의 값은 pty가 정상일때만 보내는 값임 (return 값 오류 주의)
	// - value : 0~10 (case) )
	//*****************************************************************
	/**
	 * skyDesc 값 가져오기
	 * - pty가 정상일때만 보내는 값
	 * @param value
	 * @return Sky Desc
	 */
	public String getSkyDesc(String value) {
        if(value == null || "-".equals(value.trim())) {
            return "-";
        }
        else {
        	int code = -99;
        	try {
        		// The value is parsed untrimmed, so padded or non-numeric text is returned
        		// unchanged. Any number outside 0 to 10 is also returned unchanged.
        		code = Integer.parseInt(value);
        	}
        	catch (NumberFormatException e) {
        		return value;
        	}
        	if(code >= 0 && code <= 5) {	return "맑음";	}
        	else if(code >= 6 && code <= 8) {	return "구름많음";	}
        	else if(code >= 9 && code <= 10) {	return "흐림";	}
        	else {	return value;	}
        }
	}

	//*****************************************************************
	// pty(강수형태) 설명
	// - value : 0~7
	//*****************************************************************
	/**
	 * pty(강수형태) 설명
	 * @param pty
	 * @return pty Desc
	 */
	public String getPtyDesc(String pty) {
		// Codes 0 to 7 are matched after trimming. Null or any other value gives "-".
		if(pty == null) {
			return "-";
		}
		else if("0".equals(pty.trim())) {
			return "없음";
		}
		else if("1".equals(pty.trim())) {
			return "비";
		}
		else if("2".equals(pty.trim())) {
			return "비/눈";
		}
		else if("3".equals(pty.trim())) {
			return "눈";
		}
		else if("4".equals(pty.trim())) {
			return "소나기";
		}
		else if("5".equals(pty.trim())) {
			return "빗방울";
		}
		else if("6".equals(pty.trim())) {
			return "빗방울눈날림";
		}
		else if("7".equals(pty.trim())) {
			return "눈날림";
		}
		else {
			return "-";
		}
	}

	//*****************************************************************
	// rn1pcpDesc 설명
	//*****************************************************************
	/**
	 * rn1pcpDesc 설명
	 * @param value
	 * @return rn1pcp Desc
	 */
	public String getRn1PcpDesc(String value) {
		// Only null, "-" and the exact string "0" count as no rain. "0.0" parses to 0.0 and lands
		// in the under-1.0mm band.
		if(value == null || "-".equals(value.trim()) || "0".equals(value.trim())) {
            return "강수없음";
        }
        else {
            // Other non-numeric text throws NumberFormatException out of this method. The bands
            // are below 1, 1 up to 30, 30 up to 50, and 50 or more. The first label ends in a
            // space.
            float f = Float.parseFloat(value);
            if(f < 1.0f) {
                return "1.0mm 미만 ";
            }
            else if(f >= 1.0f && f < 30f) {
                return "1.0~29.0mm";
            }
            else if(f >= 30f && f < 50f) {
                return "30.0~50.0mm";
            }
            else {
                return "50.0mm 이상";
            }
        }
	}

	//*****************************************************************
	// snoDesc 설명
	//*****************************************************************
	/**
	 * snoDesc 설명
	 * @param value
	 * @return sno Desc
	 */
	public String getSnoDesc(String value) {
		if(value == null || "-".equals(value.trim()) || "0".equals(value.trim())) {
            return "적설없음";
        }
        else {
            // Other non-numeric text throws NumberFormatException. Between 1 and 5 the raw text is
            // echoed with "cm", so "2.5" becomes "2.5cm".
            float f = Float.parseFloat(value);
            if(f < 1.0f) {
                return "1.0cm 미만 ";
            }
            else if(f >= 1.0f && f < 5f) {
                return value+"cm";
            }
            else {
                return "5.0cm 이상";
            }
        }
	}

	/**
	 * Open API 호출 결과 가져오기
	 * @param urlBuilder
	 * @return 응답 본문 문자열
	 */
	public String lookUpApi(StringBuilder urlBuilder) {
		String result = "";
		BufferedReader rd;
		try {
			// The builder must already hold the full request URL with its query parameters
			// encoded.
			URL url = new URL(urlBuilder.toString());	//	url 입력
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();	//	URL 연결
			conn.setConnectTimeout(10000);	//	Rest API time-out setting
			// The method and headers must be set before getResponseCode, which sends the request.
			// Changing them afterwards fails.
			conn.setRequestMethod("GET");	//	Request type
			conn.setRequestProperty("Content-type", "application/json");	//	Data type
			log.info("Response code: {}.", conn.getResponseCode());
			//	응답 코드에 따라 Buffered Reader 선택 > 성공 : InputStream, 실패 : ErrorStream (본문이 없으면 빈 문자열)
			if(conn.getResponseCode() >= 200 && conn.getResponseCode() <= 300) {
				rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
			}
			else {
				rd = new BufferedReader(new InputStreamReader(Objects.requireNonNullElse(conn.getErrorStream(), InputStream.nullInputStream()), StandardCharsets.UTF_8));
			}
			//	rd로 읽어온 데이터를 하나의 문자열로 연결
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine drops line breaks, so the body comes back as one unbroken string.
			while ((line = rd.readLine()) != null) { sb.append(line); }
			rd.close();
			conn.disconnect();
			result = sb.toString();
		}
		catch (MalformedURLException e) {
			// On failure the error is only logged and an empty string is returned, the same result
			// as an empty body.
			log.error("MalformedURLException Error: {}", e.getMessage());
		}
		catch (IOException e) {
			log.error("IOException Error: {}", e.getMessage());
		}
		return result;
	}

}
