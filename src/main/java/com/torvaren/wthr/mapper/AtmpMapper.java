/*
 * MyBatis mapper that lists every AtmpPltnVo row and updates one AtmpPltnSttsVo status, which the
 * mapped statement receives under the name stts.
 */
package com.torvaren.wthr.mapper;

import com.torvaren.wthr.vo.AtmpPltnSttsVo;
import com.torvaren.wthr.vo.AtmpPltnVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AtmpMapper {

    public List<AtmpPltnVo> selectAll();
    public int updateAtmpPltnStts(@Param("stts") AtmpPltnSttsVo stts);

}
