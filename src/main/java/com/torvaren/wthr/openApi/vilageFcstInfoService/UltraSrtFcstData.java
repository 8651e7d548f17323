package com.torvaren.wthr.openApi.vilageFcstInfoService;

/**
 * VilageFcstInfo 초단기예보정보 조회
 *
 * <pre>
 * <b>
 * http://apis.data.go.kr/1360000/VilageFcstInfoService/getUltraSrtFcst?serviceKey=인증키
 * &numOfRows=10&pageNo=1&base_date=20210222&base_time=0630&nx=55&ny=127
 * </b>
 * </pre>
 */
public class UltraSrtFcstData extends VilageFcstInfo {
}
