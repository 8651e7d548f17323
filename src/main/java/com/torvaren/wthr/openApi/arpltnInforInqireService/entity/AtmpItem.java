package com.torvaren.wthr.openApi.arpltnInforInqireService.entity;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields. Every value is
 * kept as a String exactly as received, and nothing here parses it as a number.
 */
@Data
public class AtmpItem {
    
    private String dataTime;        //측정일시
    private String mangName;        //측정망 정보
    private String so2Value;        //아황산가스 농도
    private String coValue;         //일산화탄소 농도
    private String o3Value;         //오존 농도
    private String no2Value;        //이산화질소 농도
    private String pm10Value;       //미세먼지(PM10) 농도
    private String pm10Value24;     //미세먼지(PM10) 24시간예측이동농도
    private String pm25Value;       //초미세먼지(PM2.5) 농도
    private String pm25Value24;     //초미세먼지(PM2.5) 24시간예측이동농도
    private String khaiValue;       //통합대기환경수치
    private String khaiGrade;       //통합대기환경지수
    private String so2Grade;        //아황산가스 지수
    private String coGrade;         //일산화탄소 지수
    private String o3Grade;         //오존 지수
    private String no2Grade;        //이산화질소 지수
    private String pm10Grade;       //미세먼지(PM10) 24시간 등급
    private String pm25Grade;       //초미세먼지(PM2.5) 24시간 등급
    private String pm10Grade1h;     //미세먼지(PM10) 1시간등급
    private String pm25Grade1h;     //초미세먼지(PM2.5) 1시간 등급
    private String so2Flag;         //아황산가스 플래그
    private String coFlag;          //일산화탄소 플래그
    private String o3Flag;          //오존 플래그
    private String no2Flag;         //이산화질소 플래그
    private String pm10Flag;        //미세먼지(PM10) 플래그
    private String pm25Flag;        //초미세먼지(PM2.5) 플래그

    /**
     * Sets all 26 fields to an empty string, including dataTime and the flags, and overwrites any
     * values already held.
     */
    public void initVal() {
        this.dataTime = "";                 //측정일시
        this.mangName = "";                 //측정망 정보
        this.so2Value = "";                 //아황산가스 농도
        this.coValue = "";                  //일산화탄소 농도
        this.o3Value = "";                  //오존 농도
        this.no2Value = "";                 //이산화질소 농도
        this.pm10Value = "";                //미세먼지(PM10) 농도
        this.pm10Value24 = "";              //미세먼지(PM10) 24시간예측이동농도
        this.pm25Value = "";                //초미세먼지(PM2.5) 농도
        this.pm25Value24 = "";              //초미세먼지(PM2.5) 24시간예측이동농도
        this.khaiValue = "";                //통합대기환경수치
        this.khaiGrade = "";                //통합대기환경지수
        this.so2Grade = "";                 //아황산가스 지수
        this.coGrade = "";                  //일산화탄소 지수
        this.o3Grade = "";                  //오존 지수
        this.no2Grade = "";                 //이산화질소 지수
        this.pm10Grade = "";                //미세먼지(PM10) 24시간 등급
        this.pm25Grade = "";                //초미세먼지(PM2.5) 24시간 등급
        this.pm10Grade1h = "";              //미세먼지(PM10) 1시간등급
        this.pm25Grade1h = "";              //초미세먼지(PM2.5) 1시간 등급
        this.so2Flag = "";                  //아황산가스 플래그
        this.coFlag = "";                   //일산화탄소 플래그
        this.o3Flag = "";                   //오존 플래그
        this.no2Flag = "";                  //이산화질소 플래그
        this.pm10Flag = "";                 //미세먼지(PM10) 플래그
        this.pm25Flag = "";                 //초미세먼지(PM2.5) 플래그
    }

    /**
     * Replaces only null. An empty or blank string is returned unchanged, and defValue is returned
     * as given, so passing null as the default keeps null.
     */
    public String correct(String value, String defValue) {
        if(value == null)   {value = defValue;}
        return value;
    }

    /**
     * Turns null fields into "" and leaves non-null ones alone, so calling it twice changes
     * nothing after the first call.
     */
    public void correctValue() {
        
        // dataTime and the six *Flag fields are not passed through correct, so a null in any of
        // them survives this method.
        this.mangName   = this.correct(this.mangName, "");     
        this.so2Value   = this.correct(this.so2Value, "");     
        this.coValue    = this.correct(this.coValue, "");      
        this.o3Value    = this.correct(this.o3Value, "");      
        this.no2Value   = this.correct(this.no2Value, "");     
        this.pm10Value  = this.correct(this.pm10Value, "");    
        this.pm10Value24= this.correct(this.pm10Value24, "");  
        this.pm25Value  = this.correct(this.pm25Value, "");    
        this.pm25Value24= this.correct(this.pm25Value24, "");  
        this.khaiValue  = this.correct(this.khaiValue, "");    
        this.khaiGrade  = this.correct(this.khaiGrade, "");    
        this.so2Grade   = this.correct(this.so2Grade, "");     
        this.coGrade    = this.correct(this.coGrade, "");      
        this.o3Grade    = this.correct(this.o3Grade, "");      
        this.no2Grade   = this.correct(this.no2Grade, "");     
        this.pm10Grade  = this.correct(this.pm10Grade, "");    
        this.pm25Grade  = this.correct(this.pm25Grade, "");    
        this.pm10Grade1h= this.correct(this.pm10Grade1h, "");    
        this.pm25Grade1h= this.correct(this.pm25Grade1h, "");         
    }
}
