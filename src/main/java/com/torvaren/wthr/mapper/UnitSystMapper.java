/*
 * MyBatis mapper that lists UnitSystVo rows and takes a UnitSystSttsVo, bound as obj, either to
 * update its status or to insert a history row.
 */
package com.torvaren.wthr.mapper;

import com.torvaren.wthr.vo.UnitSystSttsVo;
import com.torvaren.wthr.vo.UnitSystVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UnitSystMapper {

    public List<UnitSystVo> selectAll();
    public int updateUnitSystStts(@Param("obj") UnitSystSttsVo obj);
    public int insertUnitSystSttsHs(@Param("obj") UnitSystSttsVo obj);
}
