package com.torvaren.wthr.openApi.vilageFcstInfoService;

/**
 * VilageFcstInfo 예보버전 조회
 * <pre>
 * <b>
 * http://apis.data.go.kr/1360000/VilageFcstInfoService/getFcstVersion?serviceKey=서비스키
 * &numOfRows=10&pageNo=1&dataType=XML&ftype=ODAM&basedatetime=201611250600
 * </b>
 * - 조회를 원하는 자료의 기준 날짜와 시각의 key 값 리스트를 받아보는 operation입니다
 * </pre>
 */
public class FcstVersionData extends VilageFcstInfo {
}
