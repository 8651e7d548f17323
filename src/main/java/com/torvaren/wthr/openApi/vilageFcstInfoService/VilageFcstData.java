package com.torvaren.wthr.openApi.vilageFcstInfoService;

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

}
