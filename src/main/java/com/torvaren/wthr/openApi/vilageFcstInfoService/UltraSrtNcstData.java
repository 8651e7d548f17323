package com.torvaren.wthr.openApi.vilageFcstInfoService;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

/**
 * VilageFcstInfo 초단기실황정보 조회
 */
public class UltraSrtNcstData extends VilageFcstInfo {

	/**
	 * 초단기실황의 base date
	 * - base time 과 같은 1시간 전 기준, 0시대는 전일
	 * @return String
	 */
	public String getBaseDate() {
		LocalDateTime now = LocalDateTime.now().minusHours(1);
		DateTimeFormatter formatterDay = DateTimeFormatter.ofPattern("yyyyMMdd");
        return now.format(formatterDay);
	}

	/**
	 * 현재 시각의 1시간 전 정시로 설정
	 * - ex)1522 이면 1400, 1302 이면 1200
	 * @return String
	 */
	public String getBaseTime() {
		Calendar cal = Calendar.getInstance();
		// Subtracting an hour rolls back past midnight, and only the hour is kept: 15:22 gives
		// "1400" and 00:15 gives "2300".
		cal.add(Calendar.HOUR_OF_DAY, -1); //1시간 빼기
		return new SimpleDateFormat("HH").format(cal.getTime()) + "00";
	}

}
