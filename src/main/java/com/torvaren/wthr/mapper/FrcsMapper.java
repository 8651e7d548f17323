/*
 * MyBatis mapper that lists every FrcsZoneVo row and updates one FrcsZoneSttsVo status, which the
 * statement receives as stts.
 */
package com.torvaren.wthr.mapper;

import com.torvaren.wthr.vo.FrcsZoneSttsVo;
import com.torvaren.wthr.vo.FrcsZoneVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FrcsMapper {

    public List<FrcsZoneVo> selectAll();
    public int updateFrcsZoneStts(@Param("stts") FrcsZoneSttsVo stts);
}
